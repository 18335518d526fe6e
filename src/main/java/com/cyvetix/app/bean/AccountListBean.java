package com.cyvetix.app.bean;

/**
 * 账户流水列表的一行
 */
public class AccountListBean {

    private String statement_id; // 流水 id，用于查询详情

    public String getStatement_id() {
        return statement_id;
    }

    public void setStatement_id(String statement_id) {
        this.statement_id = statement_id;
    }
}
