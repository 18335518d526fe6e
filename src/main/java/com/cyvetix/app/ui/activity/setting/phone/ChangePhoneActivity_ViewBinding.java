/*
 * Connects ChangePhoneActivity to its layout. The constructor finds every required view, assigns
 * it to the activity's fields, and attaches click and text listeners that forward directly to the
 * activity's OnClick and text-change methods. Each view that gets a listener, and each
 * TextWatcher, is also kept in a field of this binding, because unbind needs those same objects to
 * detach them. unbind may run only once, and afterwards both the activity's view fields and this
 * binding's references are null.
 */
package com.cyvetix.app.ui.activity.setting.phone;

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

public class ChangePhoneActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public ChangePhoneActivity target;

    /**
     * Held only so unbind can detach listeners; they point to the same views as the activity's
     * fields but belong to this binding.
     */
    public View ivPwdView;
    public View etPwdView;
    public TextWatcher pwdWatcher;
    public View etPhoneView;
    public TextWatcher phoneWatcher;
    public View etCodeView;
    public TextWatcher codeWatcher;
    public View tvCodeView;
    public View btnView;
    public View codeLoginView;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field and method that needed it; castView then checks the view's type before the
        // field is set.
        view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'OnClick'");
        target.ivPwd = Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
        ivPwdView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so the
        // activity's own fast-click check filters a second time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onPasswordChanged'");
        target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
        etPwdView = view;
        // Only onTextChanged forwards to the activity, passing the text with its start, before and
        // count values; the before and after hooks are empty.
        pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPasswordChanged(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(pwdWatcher);
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneChanged'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        etPhoneView = view;
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneChanged(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(phoneWatcher);
        view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onCodeChanged'");
        target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
        etCodeView = view;
        codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCodeChanged(p0, p1, p2, p3);
            }

            @Override
            public void afterTextChanged(Editable p0) {

            }
        };
        ((TextView) view).addTextChangedListener(codeWatcher);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'OnClick'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_phone gets a field but no listener, so unbind has no listener of its to remove.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'OnClick'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // tv_code_login has a listener but no field on the activity; only this binding holds the
        // view, and unbind uses it to clear the listener.
        view = Utils.findRequiredView(source, R.id.tv_code_login, "method 'OnClick'");
        codeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A repeated unbind throws because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's view fields are cleared before the listeners are detached; detaching uses
        // this binding's own references, so it still works after those fields are null.
        target.llPwd = null;
        target.llPhone = null;
        target.llCode = null;
        target.ivPwd = null;
        target.etPwd = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        target.tvPhone = null;
        target.btn = null;

        // Each click listener is reset to null, and each watcher is removed from the same EditText
        // it was added to, which releases the callbacks that hold target.
        ivPwdView.setOnClickListener(null);
        ivPwdView = null;
        ((TextView) etPwdView).removeTextChangedListener(pwdWatcher);
        pwdWatcher = null;
        etPwdView = null;
        ((TextView) etPhoneView).removeTextChangedListener(phoneWatcher);
        phoneWatcher = null;
        etPhoneView = null;
        ((TextView) etCodeView).removeTextChangedListener(codeWatcher);
        codeWatcher = null;
        etCodeView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        btnView.setOnClickListener(null);
        btnView = null;
        codeLoginView.setOnClickListener(null);
        codeLoginView = null;

        // Parent cleanup runs last, after this class's own views and listeners are released.
        super.unbind();
    }
}
