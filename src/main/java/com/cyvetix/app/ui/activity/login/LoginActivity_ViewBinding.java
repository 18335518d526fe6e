/*
 * Binds a LoginActivity's views to its fields and callbacks, and undoes that binding in unbind.
 * The constructor looks up each required view in source and assigns the phone field, check box,
 * agreement text and next button on the target. Each phone text change is forwarded to
 * target.onTextChanged, and next-button clicks reach target.onClick through a debouncing listener.
 * The watcher and both listened-to views are kept in fields so unbind can detach exactly what was
 * attached. unbind must follow construction and may run only once.
 */
package com.cyvetix.app.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.CheckBoxImageView;

public class LoginActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public LoginActivity target;
    public View etPhoneView;
    /**
     * Kept so unbind can remove this exact watcher instance; removeTextChangedListener would not
     * match a new one.
     */
    public TextWatcher etPhoneTextWatcher;
    public View btnNextView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if source has no et_phone, with a message naming the field and
        // method, so a layout without this id fails at bind time instead of with a later null.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onTextChanged'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        etPhoneView = view;
        // Only onTextChanged is forwarded to the activity; the before and after callbacks stay
        // empty.
        etPhoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBoxImageView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables clicks,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.etPhone = null;
        target.checkBox = null;
        target.tvAgree = null;
        target.btnNext = null;

        ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
        etPhoneTextWatcher = null;
        etPhoneView = null;

        // The listener captured target, so clearing it stops the button from keeping the activity
        // reachable.
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        // Superclass teardown runs last, after this class's own views and listeners are released.
        super.unbind();
    }
}
