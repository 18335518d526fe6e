/*
 * Bundles an OrderDetailBean with time and km strings for settlement. The detail is held by
 * reference, so edits made through getInfo() change the same object that was passed to setInfo.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

public class OrderChargeSettlementBean implements Serializable {

    private OrderDetailBean info;
    private String time;
    /**
     * time and km are plain text. This bean does no unit conversion or parsing.
     */
    private String km;

    public OrderDetailBean getInfo() {
        return info;
    }

    public void setInfo(OrderDetailBean info) {
        this.info = info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }
}
