/*
 * Connects the account management layout to its activity. The two labels and the Alipay input are
 * filled from the layout, and the save button's debounced clicks call onClickSave. unbind nulls
 * those fields and the listener, and throws if the binding was already cleared.
 */
package com.cyvetix.app.ui.activity.mine.account.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class AccountManageActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public AccountManageActivity target;
    /**
     * Held only so unbind can remove the save button's listener; the button is not a field on the
     * activity.
     */
    public View viewBtnSave;

    @UiThread
    public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_manage_account, "field 'tvAccount'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_manage_fee, "field 'tvFee'", TextView.class);
        target.etAlipay = Utils.findRequiredViewAsType(source, R.id.et_manage_alipay, "field 'etAlipay'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_manage_save, "method 'onClickSave'");
        this.viewBtnSave = view;
        // Debouncing drops rapid repeat taps, so a double tap does not submit the account twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
    }

    @Override
    public void unbind() {
        AccountManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvAccount = null;
        target.tvFee = null;
        target.etAlipay = null;
        this.viewBtnSave.setOnClickListener(null);
        this.viewBtnSave = null;
        super.unbind();
    }
}
