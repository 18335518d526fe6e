/*
 * Runs one step of changing the account's phone number, chosen by the int extra "type": 0 checks
 * the password, 1 takes a phone number, and 2 checks a code sent for the number from
 * AppPrefs.getPhoneNew. initView shows only that step's layout block, focuses its field and, on
 * step 2, asks the presenter for a code at once. Text watchers enable the shared button by input
 * length, and the button hands the input to ChangePhonePresenter. The presenter answers through
 * the ChangePhoneView callbacks, which either open the next step and finish this one, or store the
 * result and close.
 */
package com.cyvetix.app.ui.activity.setting.phone;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.login.CodeActivity;

import contract.ChangePhoneView;
import push.PushHelper;
import app.util.AppPrefs;
import app.util.ClickUtils;
import util.StringUtils;

/***
 * @title : 更换手机号/换绑手机号
 * 
 */
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements
        ChangePhoneView {

    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    @BindView(R.id.ll_code)
    LinearLayout llCode;

    @BindView(R.id.iv_pwd)
    ImageView ivPwd;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_code)
    TextView tvCode;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.btn)
    Button btn;

    public int type;//0：密码，1：手机号，2：验证码

    public boolean pwdVisible;

    /**
     * Countdown length handed to the presenter; initView replaces the 60 with 120 before any code
     * is requested.
     */
    public int countdown = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("更换手机号");
        setLeftIconVisible(true);

        countdown = 120;

        // A missing extra falls back to 0, the password step; a value outside 0 to 2 hides all
        // three blocks and focuses nothing.
        type = getIntent().getIntExtra("type", 0);

        llPwd.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        llPhone.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        llCode.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        switch (type) {
            case 0://验证密码
                etPwd.setFocusable(true);
                etPwd.setFocusableInTouchMode(true);
                etPwd.requestFocus();
                break;
            case 1://输入手机号
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
                break;
            case 2://验证码
                etCode.setFocusable(true);
                etCode.setFocusableInTouchMode(true);
                etCode.requestFocus();

                String phone = AppPrefs.getPhoneNew();
                String str = String.format(getResources().getString(R.string.change_phone_code_sent), phone);
                tvPhone.setText(str);
                btn.setText(R.string.common_confirm);

                // Requesting here sends a code as soon as step 2 opens; onCodeSent then starts the
                // countdown.
                getPresenter().requestPhoneCode();
                break;
        }

    }

    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onPasswordChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only while the raw text has 8 to 16 characters; submitPassword
        // then trims and validates it again.
        btn.setEnabled(s.length() >= 8 && s.length() <= 16);
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onPhoneChanged(CharSequence s, int start, int before, int count) {
        btn.setEnabled(s.length() == 11);
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onCodeChanged(CharSequence s, int start, int before, int count) {
        btn.setEnabled(s.length() == 6);
    }

    @Override
    public ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter(this);
    }

    @OnClick({R.id.iv_pwd, R.id.tv_code_login, R.id.tv_code, R.id.btn})
    public void OnClick(View v) {
        // Returns early on a rapid repeat click, in addition to the debouncing listener that
        // delivers these clicks.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_pwd://密码可见性设置
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    ivPwd.setImageResource(R.mipmap.pwd_visible);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPwd.setImageResource(R.mipmap.pwd_hidden);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the transformation method is
                // switched.
                etPwd.setSelection(etPwd.getText().length());
                break;
            case R.id.tv_code:
                getPresenter().requestPhoneCode();
                break;
            case R.id.tv_code_login://验证码验证
                // Leaves for the code-login screen with mode 2 and closes this step.
                CodeActivity.start(this, 2);
                finish();
                break;
            case R.id.btn:
                switch (type) {
                    case 0:
                        submitPassword();
                        break;
                    case 1:
                        String phone = etPhone.getText().toString().trim();
                        getPresenter().verifyOldPhone(phone);
                        break;
                    case 2:
                        String code = etCode.getText().toString().trim();
                        getPresenter().verifyPhoneCode(code);
                        break;
                }
                break;
        }
    }

    /**
     * Trims the input and checks it with StringUtils.isValidPassword. A valid password goes to
     * changePhone together with the stored phone, the stored status and the push registration id;
     * otherwise a toast is shown and nothing is sent.
     */
    public final void submitPassword() {
        String pwd = etPwd.getText().toString().trim();
        if (StringUtils.isValidPassword(pwd)) {
            String phone = AppPrefs.getPhone();
            String status = AppPrefs.getStatus();
            String registrationId = PushHelper.getUmengRegistrationId(this);
            getPresenter().changePhone(phone, pwd, status, registrationId);
        } else {
            showToastRes(R.string.password_invalid_toast);
        }
    }

    @Override
    public void updateCountdown(long elapsedDuration) {
        // With countdown at 120 and elapsedDuration at 0, the label reads "119秒" and stays
        // disabled; when elapsedDuration reaches 119, seconds is 0 and the label becomes an
        // enabled request link again.
        int seconds = (int) (countdown - elapsedDuration - 1);
        if (seconds == 0) {
            tvCode.setText("获取验证码");
            tvCode.setEnabled(true);
        } else {
            tvCode.setText(seconds + "秒");
            tvCode.setEnabled(false);
        }
    }

    @Override
    public void onPwdChangeSuccess(boolean autoLogin, String phone) {
        showToast("更换手机号成功！");
        finish();
    }

    /**
     * Opens the phone-entry step and finishes this one, whatever the flag says.
     */
    @Override
    public void onPasswordVerified(boolean success) {
        start(this, 1);
        finish();
    }

    @Override
    public void onCodeSent(String statusStr) {
        getPresenter().startCountDown(countdown);
    }

    @Override
    public void onPhoneChangeSuccess(boolean success, String phone) {
        // Makes the confirmed number the current phone and clears the pending new number.
        AppPrefs.setPhone(phone);
        AppPrefs.setPhoneNew("");
        showToast("更换手机号成功！");
        finish();
    }

    /**
     * Launcher for each step; initView reads type back, and onPasswordVerified uses this method to
     * move to step 1.
     */
    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
