/*
 * One home reminder: type and order_id can be set and read, while title and content have getters
 * only and keep whatever was loaded.
 */
package com.cyvetix.app.bean;

/**
 * 首页提醒；type 决定点击后的动作，如 is_update_car、submit_fee
 */
public class HomeRemindBean {

    /**
     * Matched as text, so values such as is_update_car must match exactly, including case.
     */
    private String type;
    /**
     * Null when not sent.
     */
    private String order_id;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
