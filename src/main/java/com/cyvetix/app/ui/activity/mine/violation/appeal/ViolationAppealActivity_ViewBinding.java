/*
 * Wires ViolationAppealActivity's fields and callbacks to views looked up by id in the source
 * view. It forwards the reason box's after-change events to afterTextChanged and submit clicks to
 * onClick, and loads the dialog labels from resources. unbind undoes this, and calling it a second
 * time throws.
 */
package com.cyvetix.app.ui.activity.mine.violation.appeal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ViolationAppealActivity_ViewBinding extends SimpleActivity_ViewBinding {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected.
   */
  public ViolationAppealActivity target;

  /**
   * Kept so unbind can remove exactly the watcher and click listener installed here.
   */
  public View etReasonView;
  public TextWatcher etReasonTextWatcher;
  public View tvSubmitView;

  @UiThread
  public ViolationAppealActivity_ViewBinding(final ViolationAppealActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws, with the quoted description naming the field, instead of leaving the
    // field null.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_reason, "field 'etReason' and method 'afterTextChanged'");
    target.etReason = Utils.castView(view, R.id.et_reason, "field 'etReason'", EditText.class);
    etReasonView = view;
    // Only the after-change callback is forwarded; the other two are empty.
    etReasonTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.afterTextChanged(p1);
      }
    };
    ((TextView) view).addTextChangedListener(etReasonTextWatcher);
    target.tvReasonNum = Utils.findRequiredViewAsType(source, R.id.tv_reason_num, "field 'tvReasonNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });

    // Resolved through the source view's context, so it follows that context's configuration.
    target.chooseCameraStrs = source.getContext().getResources().getStringArray(R.array.report_testname);
  }

  @Override
  public void unbind() {
    ViolationAppealActivity target = this.target;
    // Guards against a second unbind, after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.etReason = null;
    target.tvReasonNum = null;
    target.recyclerView = null;

    ((TextView) etReasonView).removeTextChangedListener(etReasonTextWatcher);
    etReasonTextWatcher = null;
    etReasonView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    // Own views are released before the base class releases its bindings.
    super.unbind();
  }
}
