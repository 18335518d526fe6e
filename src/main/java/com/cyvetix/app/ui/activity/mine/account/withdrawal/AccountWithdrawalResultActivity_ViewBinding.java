/*
 * Copies the result screen's views, found by id, into the activity's fields and sends taps on the
 * done button to onClickDone; unbind undoes all of this. Every lookup is required, so building the
 * binding on a layout that lacks one of these ids fails at once rather than leaving a null field.
 */
package com.cyvetix.app.ui.activity.mine.account.withdrawal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class AccountWithdrawalResultActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public AccountWithdrawalResultActivity target;
    public View viewBtnDone;

    @UiThread
    public AccountWithdrawalResultActivity_ViewBinding(final AccountWithdrawalResultActivity target, View source) {
        super(target, source);
        this.target = target;
        // The quoted text names the field in the error raised when the id is missing or the view
        // is not a TextView.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_status, "field 'tvStatus'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_money, "field 'tvMoney'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_service_fee, "field 'tvServiceFee'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_account, "field 'tvAccount'", TextView.class);
        // The button has no field in the activity, so it is kept here only for unbind to detach
        // its listener.
        View view = Utils.findRequiredView(source, R.id.btn_withdrawal_done, "method 'onClickDone'");
        this.viewBtnDone = view;
        // The debouncing listener filters rapid repeated taps, so a quick double tap does not call
        // onClickDone twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        AccountWithdrawalResultActivity target = this.target;
        if (target == null) {
            // Because target is nulled below, a second unbind lands here and throws, so each
            // binding may be unbound only once.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvStatus = null;
        target.tvMoney = null;
        target.tvServiceFee = null;
        target.tvAccount = null;
        // The anonymous listener holds the activity, so it is removed before the view reference is
        // dropped.
        this.viewBtnDone.setOnClickListener(null);
        this.viewBtnDone = null;
        // The base class bindings are released last, after this class's own fields.
        super.unbind();
    }
}
