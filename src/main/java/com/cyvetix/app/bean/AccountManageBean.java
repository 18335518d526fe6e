/*
 * Withdrawal fee settings and the payout account. The bean is Serializable so it can be passed as
 * an Intent extra. All values are strings, so nothing here parses or checks them.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 账户管理；经 Intent 传给提现弹窗。手续费数值均为文本，由 NumberUtils 计算
 */
public class AccountManageBean implements Serializable {

    /**
     * Being text, a malformed value is only noticed when some other code parses it.
     */
    private String withdraw_fee_percent; // 手续费百分比，如 "0.6"
    /**
     * The lower and upper fee limits, also kept as text with no check that the minimum is at most
     * the maximum.
     */
    private String withdraw_fee_min;
    private String withdraw_fee_max;
    private String alipay_account; // 提现到的支付宝账户，与 drive-personal-my-account-add-alipay 的参数同名

    public String getWithdraw_fee_percent() {
        return withdraw_fee_percent;
    }

    public void setWithdraw_fee_percent(String withdraw_fee_percent) {
        this.withdraw_fee_percent = withdraw_fee_percent;
    }

    public String getWithdraw_fee_min() {
        return withdraw_fee_min;
    }

    public void setWithdraw_fee_min(String withdraw_fee_min) {
        this.withdraw_fee_min = withdraw_fee_min;
    }

    public String getWithdraw_fee_max() {
        return withdraw_fee_max;
    }

    public void setWithdraw_fee_max(String withdraw_fee_max) {
        this.withdraw_fee_max = withdraw_fee_max;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }
}
