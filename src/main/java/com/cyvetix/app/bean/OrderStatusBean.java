/*
 * Holds the outcome of changing an order's status: the current status and the next one, each as an
 * id and a name, along with a day id, a prompt and a message. The two ids are ints, so a missing
 * id reads as 0. The other values are strings and stay null when missing.
 */
package com.cyvetix.app.bean;

/**
 * 订单状态更新的结果
 */
public class OrderStatusBean {

    private int status_id;
    private String status_name;
    /**
     * Pairs with next_status_name. An unset value reads as 0, the same as a real id of 0 would, so
     * the two cases cannot be told apart here.
     */
    private int next_status_id;
    private String next_status_name;
    /**
     * A String, unlike the two status ids, so it is kept as text and not parsed.
     */
    private String day_id;
    private String prompt; // 状态切换提示语
    private String message;

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public int getNext_status_id() {
        return next_status_id;
    }

    public void setNext_status_id(int next_status_id) {
        this.next_status_id = next_status_id;
    }

    public String getNext_status_name() {
        return next_status_name;
    }

    public void setNext_status_name(String next_status_name) {
        this.next_status_name = next_status_name;
    }

    public String getDay_id() {
        return day_id;
    }

    public void setDay_id(String day_id) {
        this.day_id = day_id;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
