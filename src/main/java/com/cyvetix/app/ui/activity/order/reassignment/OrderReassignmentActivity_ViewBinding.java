/*
 * Stores four views of the reassignment screen in fields of OrderReassignmentActivity, sends
 * clicks on the type and next views to its onClick, and passes each after-text-changed event of
 * the reason field to its afterTextChanged. The constructor keeps the type, reason and next views
 * and the text watcher in fields so unbind can remove exactly those listeners. unbind clears the
 * target's fields and listeners, may run only once, and then calls the parent's unbind.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class OrderReassignmentActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public OrderReassignmentActivity target;

  public View typeView;

  public TextWatcher reasonTextWatcher;

  public View reasonView;

  public View nextView;

  @UiThread
  public OrderReassignmentActivity_ViewBinding(final OrderReassignmentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    // The view is looked up once and then cast, so the same object serves as the field and as the
    // owner of the listener; castView throws if the type does not match.
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_reason, "field 'etReason' and method 'afterTextChanged'");
    target.etReason = Utils.castView(view, R.id.et_reason, "field 'etReason'", EditText.class);
    reasonView = view;
    // Only the after-change callback is forwarded; the other two callbacks are left empty.
    reasonTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(reasonTextWatcher);
    target.tvReasonNum = Utils.findRequiredViewAsType(source, R.id.tv_reason_num, "field 'tvReasonNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderReassignmentActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvType = null;
    target.etReason = null;
    target.tvReasonNum = null;

    typeView.setOnClickListener(null);
    typeView = null;
    ((TextView) reasonView).removeTextChangedListener(reasonTextWatcher);
    reasonTextWatcher = null;
    reasonView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
