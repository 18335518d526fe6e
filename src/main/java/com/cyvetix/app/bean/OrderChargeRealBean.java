/*
 * Pairs a driver price string with a list of OrderPriceInfoBean groups for a real-time charge.
 * Both are stored and returned by reference and stay null until set.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

public class OrderChargeRealBean implements Serializable {
    private String drive_price;
    /**
     * The setter keeps the given list itself, so later changes to that list show through
     * getPrice_info.
     */
    private List<OrderPriceInfoBean> price_info;

    public String getDrive_price() {
        return drive_price;
    }

    public void setDrive_price(String drive_price) {
        this.drive_price = drive_price;
    }

    public List<OrderPriceInfoBean> getPrice_info() {
        return price_info;
    }

    public void setPrice_info(List<OrderPriceInfoBean> price_info) {
        this.price_info = price_info;
    }

}
