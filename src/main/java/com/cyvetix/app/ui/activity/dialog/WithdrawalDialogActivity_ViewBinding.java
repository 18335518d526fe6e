/*
 * Binds the withdrawal dialog's code button, code view, name field, fee and amount labels and the
 * resend label, wires the clickable views to onClick, and clears all of it in unbind.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.VerifyCodeView;

public class WithdrawalDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public WithdrawalDialogActivity target;

  public View btnCodeView;

  public View cancelView;

  @UiThread
  public WithdrawalDialogActivity_ViewBinding(final WithdrawalDialogActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The code button is required; its debouncing listener forwards to onClick, which also checks
    // ClickUtils.
    view = Utils.findRequiredView(source, R.id.btn_withdrawal_code, "field 'btnCode'");
    target.btnCode = Utils.castView(view, R.id.btn_withdrawal_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are required and typed, so a missing id or a wrong class fails here at
    // bind time rather than on first use.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_code, "field 'etCode'", VerifyCodeView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvServiceFeePrecent = Utils.findRequiredViewAsType(source, R.id.tv_service_fee_precent, "field 'tvServiceFeePrecent'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // iv_cancel is optional. If the layout lacks it, no listener is set and cancelView stays null,
    // which unbind checks for.
    view = source.findViewById(R.id.iv_cancel);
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
    // Loaded once here for the label shown when the countdown ends.
    target.strCodeGet = context.getResources().getString(R.string.left_code_get);
  }

  @Override
  public void unbind() {
    WithdrawalDialogActivity target = this.target;
    // Throws on a second unbind, as target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no views after unbinding.
    target.btnCode = null;
    target.etCode = null;
    target.etName = null;
    target.tvServiceFeePrecent = null;
    target.tvServiceFee = null;
    target.tvMoney = null;

    // Removes the listeners so the views no longer reference the activity through the anonymous
    // classes.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }

    super.unbind();
  }
}
