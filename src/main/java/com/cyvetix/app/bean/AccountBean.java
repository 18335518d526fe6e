/*
 * Holds the account summary together with its list of entries. Every amount is kept as a string
 * and never parsed, so the bean does no arithmetic and has no numeric defaults. The getters and
 * setters store and return values unchanged.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 我的账户 / 提现记录：金额都按服务端给的文本原样显示
 */
public class AccountBean {

    private String balance; // 余额
    private String deposit; // 保证金
    /**
     * Text that goes with deposit, kept as a string like the amounts.
     */
    private String deposit_tip;
    private String frozen_amount; // 冻结金额
    /**
     * Text that goes with frozen_amount, stored unchanged.
     */
    private String frozen_amount_tip;
    private String non_withdrawal_amount; // 不可提现金额
    private String withdrawal_amount; // 可提现金额
    /**
     * The setter keeps the list reference it is given, and nothing here replaces a null list with
     * an empty one.
     */
    private List<AccountListBean> account_info; // 流水列表，可能为 null

    /**
     * A null or empty amount is returned unchanged, so callers must handle that case themselves.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDeposit_tip() {
        return deposit_tip;
    }

    public void setDeposit_tip(String deposit_tip) {
        this.deposit_tip = deposit_tip;
    }

    public String getFrozen_amount() {
        return frozen_amount;
    }

    public void setFrozen_amount(String frozen_amount) {
        this.frozen_amount = frozen_amount;
    }

    public String getFrozen_amount_tip() {
        return frozen_amount_tip;
    }

    public void setFrozen_amount_tip(String frozen_amount_tip) {
        this.frozen_amount_tip = frozen_amount_tip;
    }

    public String getNon_withdrawal_amount() {
        return non_withdrawal_amount;
    }

    public void setNon_withdrawal_amount(String non_withdrawal_amount) {
        this.non_withdrawal_amount = non_withdrawal_amount;
    }

    public String getWithdrawal_amount() {
        return withdrawal_amount;
    }

    public void setWithdrawal_amount(String withdrawal_amount) {
        this.withdrawal_amount = withdrawal_amount;
    }

    public List<AccountListBean> getAccount_info() {
        return account_info;
    }

    public void setAccount_info(List<AccountListBean> account_info) {
        this.account_info = account_info;
    }
}
