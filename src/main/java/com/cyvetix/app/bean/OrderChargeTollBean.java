/*
 * Holds one toll entry's state for display and input. It stores a title, a status code with its
 * display name, a maximum price, remarks, the entered road toll and voucher, and two int flags,
 * disable and enter. The values are independent, and nothing here checks the toll against the
 * maximum.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

public class OrderChargeTollBean implements Serializable {

    /**
     * disable, status and enter are ints, so they read 0 when never set. The String fields read
     * null instead, and callers must handle both defaults.
     */
    private int disable;
    private String title;
    private String status_name;
    private int status;
    /**
     * max_price and road_toll are Strings. Comparing them numerically means parsing both, and a
     * null or non-numeric value would fail at that step.
     */
    private String max_price;
    private String remarks;
    private String road_toll;
    /**
     * The voucher is kept as an opaque string and is never parsed or validated here.
     */
    private String voucher;
    /**
     * Has no boolean form. Callers compare the int directly, and 0 is also what an unset value
     * reads as.
     */
    private int enter;

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRoad_toll() {
        return road_toll;
    }

    public void setRoad_toll(String road_toll) {
        this.road_toll = road_toll;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public int getEnter() {
        return enter;
    }

    public void setEnter(int enter) {
        this.enter = enter;
    }
}
