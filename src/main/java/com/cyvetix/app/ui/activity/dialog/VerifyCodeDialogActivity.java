/*
 * Full-screen dialog that sends a code to the stored phone number and finishes with RESULT_OK once
 * the typed code has been checked. initData sends the first code. When the presenter reports it
 * sent, startCountdown emits a tick each second, and showCountdown turns each tick into the
 * seconds left on the resend button. Completing the input in the code view submits it, and
 * onVerified sets the result. The back key is always swallowed, so only the cancel view or
 * verification closes the dialog.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.widget.myview.VerifyCodeView;
import com.gyf.immersionbar.ImmersionBar;

import app.util.AppPrefs;
import app.util.ClickUtils;

import contract.VerifyCodeDialogView;

/**
 * 验证码弹窗
 */
public class VerifyCodeDialogActivity extends BaseActivity<VerifyCodeDialogPresenter> implements VerifyCodeDialogView {

    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.et_code)
    VerifyCodeView etCode;
    @BindString(R.string.left_code_get)
    String strCodeGet;

    public String phoneNumber;
    /**
     * Overwritten to 120 in initView; the countdown started in onCodeSent and the label math in
     * showCountdown both read this same value.
     */
    public int countdownSeconds = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_code_dialog;
    }

    @Override
    public void initData() {
        phoneNumber = AppPrefs.getPhone();
        getPresenter().sendCode(phoneNumber);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                .init();
    }

    @Override
    public void initView() {
        countdownSeconds = 120;
        Window window = getWindow();
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        View view = window.getDecorView();
        view.setPadding(0, statusHeight, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopupFromBottomStyle);

        // Submission is triggered by the code view once the code is complete; no button submits
        // it.
        etCode.setOnInputCompleteListener(new VerifyCodeView.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                getPresenter().verifyCode(phoneNumber, code);
            }
        });
    }

    @Override
    public void showCountdown(long countdown) {
        // Ticks run from 0 to countdownSeconds - 1. With 120, the first tick shows 119, and the
        // last tick, 119, gives 0, which restores the label and re-enables resending.
        int second = (int) (countdownSeconds - countdown - 1L);
        if (second == 0) {
            btnCode.setText(strCodeGet);
            btnCode.setEnabled(true);
        } else {
            btnCode.setText(second + "秒");
            btnCode.setEnabled(false);
        }
    }

    @Override
    public VerifyCodeDialogPresenter createPresenter() {
        return new VerifyCodeDialogPresenter(this);
    }

    @Override
    public void onCodeSent(String verifyCode) {
        getPresenter().startCountdown(countdownSeconds);
    }

    @Override
    public void onVerified(boolean success) {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.btn_code, R.id.left_cancel})
    @Optional
    public void onClick(View view) {
        // Ignores clicks that ClickUtils counts as too fast, on top of the binding's own
        // debouncing.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.left_cancel:
                finish();
                break;
            case R.id.btn_code:
                // The button is disabled while a countdown runs, so a new code can be requested
                // only after the countdown ends.
                getPresenter().sendCode(phoneNumber);
                break;

            default:
                break;
        }

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VerifyCodeDialogActivity.class);
        // The caller receives the result under request code 9997.
        activity.startActivityForResult(intent, 9997);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截那个键 🌚
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed, which keeps the dialog open until cancel or verification.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
