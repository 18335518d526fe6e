/*
 * Shows the outcome of a withdrawal using only extras on the launching intent. A success flag
 * picks the status line, and the money, fee, account and account type strings arrive already
 * formatted and are only prefixed with labels. Everything is read once in initView, initData does
 * nothing, and the done button just closes the screen.
 */
package com.cyvetix.app.ui.activity.mine.account.withdrawal;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;

/**
 * 提现结果：显示提现弹窗传来的金额、手续费（含“¥”）和到账账户。
 */
public class AccountWithdrawalResultActivity extends SimpleActivity {

    @BindView(R.id.tv_withdrawal_status)
    TextView tvStatus;
    @BindView(R.id.tv_withdrawal_money)
    TextView tvMoney;
    @BindView(R.id.tv_withdrawal_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_withdrawal_account)
    TextView tvAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_withdrawal_result;
    }

    @Override
    public void initView() {
        setTitle("提现结果");
        setLeftIconVisible(true);
        Intent intent = getIntent();
        // A missing "isSuccess" extra defaults to false, so the screen then reads as a failed
        // withdrawal.
        boolean success = intent.getBooleanExtra("isSuccess", false);
        tvStatus.setText(success ? "提现申请已提交" : "提现失败");
        tvMoney.setText("提现金额：" + intent.getStringExtra("formatMoney"));
        tvServiceFee.setText("手续费：" + intent.getStringExtra("formatServiceFee"));
        String account = intent.getStringExtra("account");
        String accountType = intent.getStringExtra("accountType");
        // Each part that is null becomes empty text, so an account type of "X" with no account
        // prints the type followed by a space.
        tvAccount.setText("到账账户：" + (accountType != null ? accountType + " " : "") + (account != null ? account : ""));
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_withdrawal_done)
    public void onClickDone() {
        // Nothing is returned to the caller; the screen only closes.
        finish();
    }
}
