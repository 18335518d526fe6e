/*
 * Binds the dialog's views, its click handler and the confirm text when constructed, and clears
 * them again in unbind.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class SafeTrainDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public SafeTrainDialogActivity target;

  public View btnConfirmView;

  /**
   * Looks up each view in source and fails if a required id is missing; the confirm button also
   * gets a debouncing listener that forwards to onClick.
   */
  @UiThread
  public SafeTrainDialogActivity_ViewBinding(final SafeTrainDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    // The confirm label is read here so MessageHandler can build its countdown text from it.
    target.confirmText = context.getResources().getString(R.string.action_confirm);
  }

  @Override
  public void unbind() {
    SafeTrainDialogActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnConfirm = null;

    // Detaches the listener so the button no longer references the activity through the anonymous
    // class.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    super.unbind();
  }
}
