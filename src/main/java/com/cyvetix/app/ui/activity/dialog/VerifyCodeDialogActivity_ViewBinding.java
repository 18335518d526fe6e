/*
 * Binds the code button, the code view and the resend label for the verify dialog, wires both
 * clickable views to onClick, and undoes all of it in unbind.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.VerifyCodeView;

public class VerifyCodeDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public VerifyCodeDialogActivity target;

  public View btnCodeView;

  public View cancelView;

  @UiThread
  public VerifyCodeDialogActivity_ViewBinding(final VerifyCodeDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The code button is required and gets a debouncing listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerifyCodeView.class);
    // left_cancel is looked up without the required check. A layout without it still binds, just
    // with no cancel listener, which matches @Optional on onClick.
    view = source.findViewById(R.id.left_cancel);
    if (view != null) {
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    Context context = source.getContext();
    // The resend label shown when the countdown reaches zero.
    target.strCodeGet = context.getResources().getString(R.string.left_code_get);
  }

  @Override
  public void unbind() {
    VerifyCodeDialogActivity target = this.target;
    // Calling unbind twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCode = null;
    target.etCode = null;

    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    // The cancel view is cleared only if it was found at bind time.
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }

    super.unbind();
  }
}
