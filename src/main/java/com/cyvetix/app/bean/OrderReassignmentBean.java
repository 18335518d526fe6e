/*
 * Holds one reassignment record for an order: its id, the order id, a typed name held in a
 * CommonBean, an amount and a creation time. All scalar values are strings, so no parsing or
 * formatting happens here.
 */
package com.cyvetix.app.bean;

public class OrderReassignmentBean {

    private String id;
    private String order_id;
    /**
     * The accessors keep the snake_case field name, so the getter reads
     * getGet_reassignment_type_name.
     */
    private CommonBean get_reassignment_type_name; // 改派类型
    /**
     * Kept as text, so any arithmetic or comparison on the amount needs parsing first.
     */
    private String money;
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public CommonBean getGet_reassignment_type_name() {
        return get_reassignment_type_name;
    }

    public void setGet_reassignment_type_name(CommonBean get_reassignment_type_name) {
        this.get_reassignment_type_name = get_reassignment_type_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
