/*
 * Password-change screen. Two eye icons toggle whether the old and new password fields show plain
 * text. Both fields are watched so that the confirm button is enabled only when each holds 8 to 16
 * characters. Confirm checks the new password with StringUtils.isValidPassword before asking
 * ModifyPasswordPresenter to change it. The forgot-password link opens CodeActivity and closes
 * this screen, and a successful change shows a toast and finishes.
 */
package com.cyvetix.app.ui.activity.setting;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.login.CodeActivity;

import app.util.ClickUtils;
import util.StringUtils;

import contract.ModifyPasswordView;

public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> implements ModifyPasswordView {

    @BindView(R.id.ivOld)
    ImageView ivOld;
    @BindView(R.id.ivNew)
    ImageView ivNew;
    @BindView(R.id.etOld)
    EditText etOld;
    @BindView(R.id.etNew)
    EditText etNew;
    @BindView(R.id.btnConfirm)
    Button btn;

    /**
     * Both visibility flags start false, matching a masked field, and each icon tap flips one of
     * them.
     */
    public boolean oldVisible;
    public boolean newVisible;
    /**
     * Per-field length flags. Whichever field changes, both flags are combined so the button
     * reflects both fields.
     */
    public boolean oldValid;
    public boolean newValid;

    @OnClick({R.id.ivOld, R.id.ivNew, R.id.findPassword, R.id.btnConfirm})
    public void OnClick(View view) {
        // Clicks that ClickUtils judges too fast return early, on top of the binding's own
        // debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivOld:
                oldVisible = !oldVisible;
                if (oldVisible) {
                    ivOld.setImageResource(R.mipmap.ic_password_show);
                    // HideReturnsTransformationMethod shows the plain text, while
                    // PasswordTransformationMethod masks it.
                    etOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivOld.setImageResource(R.mipmap.ic_password_hide);
                    etOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将 EditText 光标置于末尾
                etOld.setSelection(etOld.getText().length());
                break;
            case R.id.ivNew:
                newVisible = !newVisible;
                if (newVisible) {
                    ivNew.setImageResource(R.mipmap.ic_password_show);
                    etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivNew.setImageResource(R.mipmap.ic_password_hide);
                    etNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 切换后将 EditText 光标置于末尾
                etNew.setSelection(etNew.getText().length());
                break;
            case R.id.findPassword:
                // The value 2 is passed unchanged to CodeActivity.start. Calling finish closes
                // this screen, so pressing back from CodeActivity does not return here.
                CodeActivity.start(this, 2);
                finish();
                break;
            case R.id.btnConfirm:
                String old = etOld.getText().toString().trim();
                String mew = etNew.getText().toString().trim();
                // Only the new password goes through isValidPassword. The old one is sent trimmed,
                // checked only by the button gate, and that gate counts untrimmed length. For
                // example, two spaces plus 7 characters enables the button but trims to 7.
                if (StringUtils.isValidPassword(mew)) {
                    getPresenter().changePassword(old, mew);
                } else {
                    showToastRes(R.string.invalid_password);
                }
                break;
        }
    }

    @OnTextChanged(value = R.id.etOld, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedOld(CharSequence text, int start, int before, int count) {
        int length = text.length();
        // 7 characters gives false, 8 and 16 give true, and 17 gives false. Spaces count toward
        // the length.
        oldValid = length >= 8 && length <= 16;
        btn.setEnabled(oldValid && newValid);
    }

    @OnTextChanged(value = R.id.etNew, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedNew(CharSequence text, int start, int before, int count) {
        int length = text.length();
        // Applies the same 8 to 16 length rule to the new-password field.
        newValid = length >= 8 && length <= 16;
        btn.setEnabled(oldValid && newValid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("修改密码");
        setLeftIconVisible(true);
    }

    @Override
    public ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenter(this);
    }

    @Override
    public void onPasswordChanged(boolean success) {
        // Shows success and finishes without reading the flag, because the presenter calls this
        // only from its success path.
        showToast("修改密码成功！");
        finish();
    }
}
