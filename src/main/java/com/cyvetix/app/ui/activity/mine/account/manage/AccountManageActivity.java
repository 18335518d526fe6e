/*
 * Account management screen. initData asks the presenter for the account settings, which come back
 * through showAccountManage to fill the bound Alipay account and fee-rule labels. The save button
 * sends the trimmed input to the presenter, which shows the updated settings on success.
 */
package com.cyvetix.app.ui.activity.mine.account.manage;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.AccountManageBean;

import app.account.AccountManageView;
import util.StringUtils;

/**
 * 账户管理：显示提现到的支付宝账户和提现手续费规则，可填写并保存支付宝账户。
 */
public class AccountManageActivity extends BaseActivity<AccountManagePresenter> implements AccountManageView {

    @BindView(R.id.tv_manage_account)
    TextView tvAccount;
    @BindView(R.id.tv_manage_fee)
    TextView tvFee;
    @BindView(R.id.et_manage_alipay)
    EditText etAlipay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public AccountManagePresenter createPresenter() {
        return new AccountManagePresenter(this);
    }

    @Override
    public void initView() {
        setTitle("账户管理");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        getPresenter().loadAccountManage();
    }

    @Override
    public void showAccountManage(AccountManageBean bean) {
        String account = bean.getAlipay_account();
        // An account that StringUtils.isEmpty reports as empty shows the unbound text, not the
        // label followed by a blank.
        tvAccount.setText(StringUtils.isEmpty(account) ? "支付宝：未绑定" : "支付宝：" + account);
        // Fee values are concatenated as returned: percent 1, minimum 2 and maximum 50 give "提现手续费
        // 1%，最低 ¥2，最高 ¥50".
        tvFee.setText("提现手续费 " + bean.getWithdraw_fee_percent() + "%，最低 ¥" + bean.getWithdraw_fee_min()
                + "，最高 ¥" + bean.getWithdraw_fee_max());
    }

    @OnClick(R.id.btn_manage_save)
    public void onClickSave() {
        String account = etAlipay.getText().toString().trim();
        // Input made only of spaces trims to empty and is rejected here, so no request is sent.
        if (StringUtils.isEmpty(account)) {
            showToast("请输入支付宝账户");
            return;
        }
        getPresenter().addAlipayAccount(account);
    }
}
