/*
 * Connects a PasswordActivity's views to its fields and handlers, and detaches them in unbind.
 * Each required view is looked up in source and cast to its field type. The password field gets a
 * TextWatcher that forwards only onTextChanged to the activity. The forgot link, submit button and
 * show-password row each get a debouncing click listener that calls target.OnClick with the
 * clicked view, and the activity switches on that view's id. Views that carry listeners are also
 * held here, so unbind can remove those listeners before the superclass unbinds.
 */
package com.cyvetix.app.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class PasswordActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public PasswordActivity target;
    public View etPwdView;
    public TextWatcher etPwdTextWatcher;
    public View tvForgetView;
    public View btnView;
    public View llShowPassView;

    @UiThread
    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The icon has no listener, so only a typed lookup is done and no view reference is kept.
        target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
        // Throws if source lacks et_pwd, with a message naming both the field and the
        // onTextChanged binding.
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onTextChanged'");
        target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
        etPwdView = view;
        etPwdTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(etPwdTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'OnClick'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        tvForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so OnClick can tell the three
                // click sources apart by id.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'OnClick'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_show_pass, "field 'llShowPass' and method 'OnClick'");
        target.llShowPass = Utils .castView(view, R.id.ll_show_pass, "field 'llShowPass'", LinearLayout.class);
        llShowPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordActivity target = this.target;
        // Unbinding twice throws, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        
        target.ivPwd = null;
        target.etPwd = null;
        target.tvForget = null;
        target.btn = null;
        target.llShowPass = null;

        ((TextView) etPwdView).removeTextChangedListener(etPwdTextWatcher);
        etPwdTextWatcher = null;
        etPwdView = null;

        // Each click listener captured target, so clearing all three releases the views' hold on
        // the activity.
        tvForgetView.setOnClickListener(null);
        tvForgetView = null;
        btnView.setOnClickListener(null);
        btnView = null;
        llShowPassView.setOnClickListener(null);
        llShowPassView = null;

        super.unbind();
    }
}
