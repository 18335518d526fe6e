/*
 * Holds the values shown in a charter-order charge preview. These are the driver-entered extras
 * (exceeded km, overtime, tip), the fee caps and unit prices, the note and prompt text, two
 * appreciation-code URLs and a RouteInfo. Every value except the route is a String, so any
 * arithmetic needs the caller to parse it first. Accessors store and return values unchanged, with
 * two exceptions. Two getters substitute "10" for null. Three getter/setter pairs use names that
 * differ from the fields they touch.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 订单包车输入预览bean
 */
public class OrderChargeCharterBean implements Serializable {

    /**
     * real_exceed_km, real_time_out and real_tip have no accessors under their own names. They are
     * reached only through getDefault_distance, getDefault_time and getDefault_submit_tip and the
     * matching setters.
     */
    private String real_exceed_km;//订单超出km
    private String real_time_out;//订单超出时间
    private String real_tip;//小费
    /**
     * The field keeps whatever was set, including null. The default of 10 exists only in
     * getFree_wait_duration, so reflective readers of the field itself still see null.
     */
    private String free_wait_duration;// 免费等待时长（为空时默认10）
    /**
     * Like free_wait_duration, it can hold null. The "10" substitute is applied by the getter
     * alone.
     */
    private String over_time_unit;// 超时时间单位（为空时默认10）

    private String drive_price;//司机奖励
    private String distance_fee; //订单累计里程
    private String toll_charge_max; //逐单过路费(上限)
    private String parking_fee_max; //停车费(上限)
    private String time_out_max; // 订单累计时间
    private String exceed_km_max; // 订单超出km
    private String time_fee; // 订单累计时间单价
    private String over_bill; // 订单累计时间(分钟 上限)
    private String note; // 备注
    private String prompt; // 提示

    /**
     * The ali_code_url accessors come before the field's declaration. Member order does not affect
     * Java field access, so this compiles and behaves like any plain getter.
     */
    public String getAli_code_url() {
        return ali_code_url;
    }

    public void setAli_code_url(String ali_code_url) {
        this.ali_code_url = ali_code_url;
    }

    private String ali_code_url;//支付宝赞赏码
    private String wechat_code_url;//微信赞赏码

    public String getWechat_code_url() {
        return wechat_code_url;
    }

    public void setWechat_code_url(String wechat_code_url) {
        this.wechat_code_url = wechat_code_url;
    }

    private RouteInfo routeInfo;

    /**
     * Reads real_tip. Setting a value through setDefault_submit_tip and reading it here go through
     * the same field, so there is one tip value, not two.
     */
    public String getDefault_submit_tip() {
        return real_tip;
    }

    public void setDefault_submit_tip(String default_submit_tip) {
        this.real_tip = default_submit_tip;
    }

    /**
     * Backed by real_time_out, and setDefault_time writes the same field.
     */
    public String getDefault_time() {
        return real_time_out;
    }

    public void setDefault_time(String default_time) {
        this.real_time_out = default_time;
    }

    /**
     * Backed by real_exceed_km, and setDefault_distance writes the same field.
     */
    public String getDefault_distance() {
        return real_exceed_km;
    }

    public void setDefault_distance(String default_distance) {
        this.real_exceed_km = default_distance;
    }

    public String getDrive_price() {
        return drive_price;
    }

    public void setDrive_price(String drive_price) {
        this.drive_price = drive_price;
    }

    public String getDistance_fee() {
        return distance_fee;
    }

    public void setDistance_fee(String distance_fee) {
        this.distance_fee = distance_fee;
    }

    public String getToll_charge_max() {
        return toll_charge_max;
    }

    public void setToll_charge_max(String toll_charge_max) {
        this.toll_charge_max = toll_charge_max;
    }

    public String getParking_fee_max() {
        return parking_fee_max;
    }

    public void setParking_fee_max(String parking_fee_max) {
        this.parking_fee_max = parking_fee_max;
    }

    public String getTime_out_max() {
        return time_out_max;
    }

    public void setTime_out_max(String time_out_max) {
        this.time_out_max = time_out_max;
    }

    public String getExceed_km_max() {
        return exceed_km_max;
    }

    public void setExceed_km_max(String exceed_km_max) {
        this.exceed_km_max = exceed_km_max;
    }

    public String getTime_fee() {
        return time_fee;
    }

    public void setTime_fee(String time_fee) {
        this.time_fee = time_fee;
    }

    public String getOver_bill() {
        return over_bill;
    }

    public void setOver_bill(String over_bill) {
        this.over_bill = over_bill;
    }

    public String getNote() {
        return note;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getFree_wait_duration() {
        // Only null is replaced. An empty string or "0" passes through as is: null gives "10", ""
        // gives "", "5" gives "5".
        return free_wait_duration == null ? "10" : free_wait_duration;
    }

    public void setFree_wait_duration(String free_wait_duration) {
        this.free_wait_duration = free_wait_duration;
    }

    public String getOver_time_unit() {
        // Follows the same null-only rule as getFree_wait_duration. The two defaults are
        // independent, so setting one leaves the other returning "10" while it is null.
        return over_time_unit == null ? "10" : over_time_unit;
    }

    public void setOver_time_unit(String over_time_unit) {
        this.over_time_unit = over_time_unit;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }
}
