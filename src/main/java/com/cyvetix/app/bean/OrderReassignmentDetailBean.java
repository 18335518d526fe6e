/*
 * Carries the full detail of one reassignment: order id, type name, amount, reason, time and an
 * expense breakdown. The object is Serializable so it can be placed in an Intent. Java
 * serialization will only succeed if the nested expense object's class is Serializable as well.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 改派详情；经 Intent 传给 OrderReassignmentDetailActivity
 */
public class OrderReassignmentDetailBean implements Serializable {

    private String order_id;
    private String type_name;
    private String money;
    private String reason;
    private String created_at;
    /**
     * Typed as the nested Expense class of OrderReassignmentAmountBean, so this bean shares that
     * class with the amount response. Writing it to an Intent fails at runtime if Expense is not
     * Serializable.
     */
    private OrderReassignmentAmountBean.Expense expense_details;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public OrderReassignmentAmountBean.Expense getExpense_details() {
        return expense_details;
    }

    public void setExpense_details(OrderReassignmentAmountBean.Expense expense_details) {
        this.expense_details = expense_details;
    }
}
