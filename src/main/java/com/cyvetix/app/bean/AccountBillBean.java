/*
 * Pairs the total for a period with one page of account entries, keeping the total as text.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 账单统计（drive-bill-info）；对账页（AccountVerifyActivity）显示合计金额和这一页的流水
 */
public class AccountBillBean {

    private String total_money; // 时间段内合计金额，按服务端给的文本原样显示
    /**
     * Null until it is set; nothing here substitutes an empty list.
     */
    private List<AccountListBean> list;

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public List<AccountListBean> getList() {
        return list;
    }

    public void setList(List<AccountListBean> list) {
        this.list = list;
    }
}
