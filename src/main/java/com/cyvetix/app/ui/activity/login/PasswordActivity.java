/*
 * Screen where the user enters a password for the phone stored in AppPrefs, in one of three modes
 * set by the "type" extra: 0 logs in, 1 sets a password, 2 resets it. initView reads the phone and
 * mode and sets the title and the forgot link. A button click validates the trimmed password and
 * calls the matching PasswordPresenter method. The presenter answers through onLoginResult or
 * onPasswordChanged, which store session values in AppPrefs and open the next screen. A separate
 * row toggles the field between masked and plain text.
 */
package com.cyvetix.app.ui.activity.login;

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
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.PasswordBean;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.splash.SplashActivity;

import contract.PasswordView;

import app.util.AppPrefs;
import app.util.ClickUtils;
import app.util.DebugUtils;
import app.util.LogUtils;
import util.StringUtils;
import app.util.TimeUtils;

import push.PushHelper;

public class PasswordActivity extends BaseActivity<PasswordPresenter> implements PasswordView {
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.ll_show_pass)
    LinearLayout llShowPass;

    public String phone;
    public int loginType;
    /**
     * 密码是否可见
     */
    public boolean passwordVisible = false;

    /**
     * The caller stays on the back stack; loginType travels as the "type" extra that initView
     * reads.
     */
    public static void start(Activity activity, int loginType) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("type", loginType);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initView() {

        phone = AppPrefs.getPhone();
        // A missing extra defaults to 0, so a launch that bypasses start() behaves as login.
        loginType = getIntent().getIntExtra("type", 0);
        // Only mode 0 shows the forgot-password link; any other value titles the screen as setting
        // a password.
        if (loginType == 0) {
            setTitle(R.string.login);
            tvForget.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.set_password);
            tvForget.setVisibility(View.GONE);
        }
        etPwd.setFocusable(true);
        etPwd.setFocusableInTouchMode(true);
        etPwd.requestFocus();

        if (DebugUtils.isDebug() && AppPrefs.getPhone().equals("13800000000")) {
            etPwd.setText("TEST_PASSWORD");
        }
    }

    @OnClick({R.id.ll_show_pass, R.id.tv_forget, R.id.btn})
    public void OnClick(View view) {
        // ClickUtils.isFastClick is checked for all three views, the visibility toggle included,
        // on top of the binding's own debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_show_pass:

                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    ivPwd.setImageResource(R.drawable.ic_pass_original);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPwd.setImageResource(R.drawable.ic_pass_hidden);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back after
                // the last character.
                etPwd.setSelection(etPwd.getText().length());

                break;
            case R.id.tv_forget:
                // Opens CodeActivity with 2 and finishes this screen, so Back does not return
                // here.
                CodeActivity.start(this, 2);
                finish();
                break;
            case R.id.btn:
                String password = etPwd.getText().toString().trim();
                // Validation and the request both use the trimmed text, so leading and trailing
                // spaces are never sent.
                if (StringUtils.isValidPassword(password)) {
                    // A loginType other than 0, 1 or 2 matches no case, and a valid password then
                    // triggers no request.
                    switch (loginType) {
                        case 0:
                            //登录
                            String status = AppPrefs.getStatus();
                            // The push registration id is what PasswordPresenter sends under the
                            // key device_id.
                            String registrationId = PushHelper.getUmengRegistrationId(this);
                            getPresenter().loginByPassword(phone, password, status, registrationId);
                            break;
                        case 1:
                            getPresenter().setPassword(phone, password);
                            break;
                        case 2:
                            String status1 = AppPrefs.getStatus();
                            String registrationId1 = PushHelper.getUmengRegistrationId(this);
                            getPresenter().resetPassword(phone, password, status1, registrationId1);
                            break;
                    }


                } else {
                    showToastRes(R.string.invalid_password);
                }
                break;
        }
    }

    /**
     * The length counted here includes spaces, while the click handler checks the trimmed text.
     * For example, "abcdefg " has length 8 and enables the button, but the password checked on
     * click is "abcdefg".
     */
    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //设置密码长度应为8~16
        btn.setEnabled((s.length() >= 8 && s.length() <= 16));
    }

    @Override
    public void onLoginResult(PasswordBean passwordBean) {
        LogUtils.logErrorWithTag("SwitchUrl", "=PasswordActivity=isWhite=" + (passwordBean.getIs_white() == 1));
        // The white flag is saved from is_white == 1 before status is examined, so both branches
        // store it.
        AppPrefs.setWhite(passwordBean.getIs_white() == 1);
        // On success uid and id are saved. A common-equipment result also stores the device info
        // id and opens CodeActivity with 0. Otherwise today's date is stored as yyyy-MM-dd and
        // MainActivity starts in a new task.
        if (passwordBean.isStatus()) {
            AppPrefs.setUid(passwordBean.getInfo().getUid());
            AppPrefs.setId(passwordBean.getInfo().getId());
            if (passwordBean.isIs_common_equip()) {
                AppPrefs.setDeviceInfoId(passwordBean.getDevice_info_id());

                CodeActivity.start(this, 0);
                finish();
            } else {
                AppPrefs.setLoginTime(TimeUtils.formatCurrentTime("yyyy-MM-dd"));
                App.getInstance().startActivityNewTask(getContext(), MainActivity.class);
            }

        } else {
            // When status is false only id and the login date are saved and SplashActivity starts,
            // so getInfo() must be non-null on this path too.
            AppPrefs.setId(passwordBean.getInfo().getId());
            AppPrefs.setLoginTime(TimeUtils.formatCurrentTime("yyyy-MM-dd"));
            App.getInstance().startActivityNewTask(getContext(), SplashActivity.class);
        }
    }

    @Override
    public void onPasswordChanged(boolean isSuccess) {
        // isSuccess is not read; set and reset both lead back to LoginActivity in a new task.
        App.getInstance().startActivityNewTask(getContext(), LoginActivity.class);
    }

    @Override
    public PasswordPresenter createPresenter() {
        return new PasswordPresenter(this);
    }
}
