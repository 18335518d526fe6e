/*
 * One row of the account entry list. Only statement_id has a setter; the other fields have getters
 * only and no setters in this class.
 */
package com.cyvetix.app.bean;

/**
 * 账户流水列表的一行
 */
public class AccountListBean {

    private String statement_id; // 流水 id，用于查询详情
    private String money; // 金额，按服务端给的文本原样显示
    private String transaction_category; // 类型
    private String created_at;
    /**
     * Reads 0 when the value was never set.
     */
    private int associated_pipeline; // 状态，由 StatusUtil 转为颜色和文字

    public String getStatement_id() {
        return statement_id;
    }

    public void setStatement_id(String statement_id) {
        this.statement_id = statement_id;
    }

    public String getMoney() {
        return money;
    }

    public String getTransaction_category() {
        return transaction_category;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getAssociated_pipeline() {
        return associated_pipeline;
    }
}
