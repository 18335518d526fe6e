/*
 * Holds a flight's number, status and tip as plain strings; it is Serializable, and every field is
 * a String, which Java serialization supports.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 航班信息
 */
public class OrderFlightInfoBean implements Serializable {

    private String number;
    private String status;
    private String tip;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
