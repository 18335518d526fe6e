package com.cyvetix.app.ui.activity.order.verify;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

/**
 * Binds the tail input field and routes verify-button taps to onClickVerify through a debouncing
 * listener, so one tap runs one check. unbind clears the field, detaches the listener and throws
 * if it is called twice.
 */
public class PhoneTailVerifyActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public PhoneTailVerifyActivity target;
    public View viewBtnVerify;

    @UiThread
    public PhoneTailVerifyActivity_ViewBinding(final PhoneTailVerifyActivity target, View source) {
        super(target, source);
        this.target = target;
        // The lookup fails at bind time if et_phone_tail is missing or is not an EditText. Without
        // this, onClickVerify would be left with a null field.
        target.etPhoneTail = Utils.findRequiredViewAsType(source, R.id.et_phone_tail, "field 'etPhoneTail'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onClickVerify'");
        this.viewBtnVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVerify();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneTailVerifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etPhoneTail = null;
        this.viewBtnVerify.setOnClickListener(null);
        this.viewBtnVerify = null;
        super.unbind();
    }
}
