/*
 * Full-screen dialog that confirms a withdrawal with a phone code. It shows the net amount and the
 * fee, then submits the withdrawal once the code and a name are entered. start packs the account
 * settings, amount, ids, account and type as extras. initView reads them, works out the fee
 * clamped between the account's minimum and maximum, and fills the labels. As in the verify
 * dialog, initData sends the first code and onCodeSent starts the resend countdown shown by
 * showCountdown. On a successful withdrawal it opens the result screen with the shown amounts and
 * returns RESULT_OK; on failure it only closes.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.AccountManageBean;
import com.cyvetix.app.ui.activity.mine.account.withdrawal.AccountWithdrawalResultActivity;
import com.cyvetix.app.widget.myview.VerifyCodeView;
import com.gyf.immersionbar.ImmersionBar;

import app.util.AppPrefs;
import app.util.ClickUtils;
import app.util.NumberUtils;
import util.StringUtils;

import contract.WithdrawalDialogView;

/**
 * 提现验证码弹窗
 */
public class WithdrawalDialogActivity extends BaseActivity<WithdrawalDialogPresenter> implements WithdrawalDialogView {

    @BindView(R.id.btn_withdrawal_code)
    Button btnCode;
    @BindView(R.id.et_withdrawal_code)
    VerifyCodeView etCode;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_service_fee_precent)
    TextView tvServiceFeePrecent;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindString(R.string.left_code_get)
    String strCodeGet;

    /**
     * Set to 120 in initView and read when the countdown starts and on each tick.
     */
    public int countdownSeconds = 60;
    public String phoneNumber;
    /**
     * Fee as a decimal string after clamping to the account's bounds; this value is shown and also
     * sent with the withdrawal.
     */
    public String serviceFee;
    public AccountManageBean accountManageBean;
    public String money;
    /**
     * Passed through unchanged from start to the withdraw call.
     */
    public String ids;
    public String accountNumber;
    public String accountType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_dialog;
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

        Intent intent = getIntent();
        // The fee percent and its bounds come from this account bean, which start puts into the
        // extras.
        accountManageBean = (AccountManageBean) intent.getSerializableExtra("accountManageBean");
        money = intent.getStringExtra("money");
        ids = intent.getStringExtra("ids");
        accountNumber = intent.getStringExtra("account");
        accountType = intent.getStringExtra("accountType");

        // 计算手续费
        String withdrawFeePercent = accountManageBean.getWithdraw_fee_percent();
        // The fee is money times the percent, then divided by 100, each step kept to two decimal
        // places; for example, money 200 and percent 0.6 give 120.00 and then 1.20.
        serviceFee = NumberUtils.multiply(money, withdrawFeePercent, 2);
        serviceFee = NumberUtils.divide(serviceFee, "100", 2);
        String withdrawFeeMin = accountManageBean.getWithdraw_fee_min();
        String withdrawFeeMax = accountManageBean.getWithdraw_fee_max();
        String remark = "";
        // A fee above the maximum is replaced by the maximum, and one below the minimum by the
        // minimum, with a remark saying which bound applied; otherwise the remark stays empty.
        // With a minimum of 2, the 1.20 above becomes 2 and is marked with the minimum remark.
        if (NumberUtils.compare(serviceFee, withdrawFeeMax) == 1) {
            remark = "最高";
            serviceFee = withdrawFeeMax;
        } else if (NumberUtils.compare(serviceFee, withdrawFeeMin) == -1) {
            remark = "最低";
            serviceFee = withdrawFeeMin;
        }
        // The amount received is money minus the final fee, so 200 with a fee of 2 shows ¥198.00.
        String formatMoney = NumberUtils.subtract(money, serviceFee, 2);
        tvMoney.setText("¥" + formatMoney);
        tvServiceFee.setText("¥" + serviceFee);
        // Shows the percent followed, in brackets, by the remark and the fee actually charged.
        tvServiceFeePrecent.setText(withdrawFeePercent + "%（" + remark + "¥" + serviceFee + "）");

        // The name field starts with the stored name but can be edited before the code is
        // completed.
        etName.setText(AppPrefs.getName());
        etCode.setOnInputCompleteListener(new VerifyCodeView.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                String name = etName.getText().toString().trim();
                // An empty name stops the submission and shows a tip instead of calling the
                // presenter.
                if (StringUtils.isEmpty(name)) {
                    showToastRes(R.string.input_name_tips);
                    return;
                }
                // The fee sent is the clamped one shown on screen, not the raw percentage result.
                getPresenter().withdraw(name, phoneNumber, code, money, serviceFee, ids);
            }
        });
    }

    @Override
    public void showCountdown(long countdown) {
        // Same mapping as in the verify dialog: with 120, ticks 0 to 119 show 119 down to 0
        // seconds, and 0 re-enables resending.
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
    public void onCodeSent(String verifyCode) {
        getPresenter().startCountdown(countdownSeconds);
    }

    @Override
    public WithdrawalDialogPresenter createPresenter() {
        return new WithdrawalDialogPresenter(this);
    }

    @OnClick({R.id.iv_cancel, R.id.btn_withdrawal_code})
    @Optional
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.btn_withdrawal_code:
                getPresenter().sendCode(phoneNumber);
                break;

            default:
                break;
        }
    }

    @Override
    public void onWithdrawResult(boolean success) {
        if (success) {
            Intent intent = new Intent(this, AccountWithdrawalResultActivity.class);
            intent.putExtra("isSuccess", success);
            // The result screen gets the labels' text, so the amounts arrive already formatted
            // with the currency sign.
            intent.putExtra("formatMoney", tvMoney.getText().toString().trim());
            intent.putExtra("formatServiceFee", tvServiceFee.getText().toString().trim());
            intent.putExtra("account", accountNumber);
            intent.putExtra("accountType", accountType);
            startActivity(intent);

            // RESULT_OK is set only on success; either way the dialog then closes.
            setResult(RESULT_OK);
        }
        finish();
    }

    public static void start(Activity activity, AccountManageBean accountManageBean, String money, String ids, String accountNumber, String accountType) {
        Intent intent = new Intent(activity, WithdrawalDialogActivity.class);
        intent.putExtra("accountManageBean", accountManageBean);
        intent.putExtra("money", money);
        intent.putExtra("ids", ids);
        intent.putExtra("account", accountNumber);
        intent.putExtra("accountType", accountType);
        // The caller receives the result under request code 9996.
        activity.startActivityForResult(intent, 9996);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截那个键 🌚
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed; the cancel view, if the layout has one, is the way out
            // without withdrawing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
