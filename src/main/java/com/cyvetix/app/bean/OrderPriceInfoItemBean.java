/*
 * One price line. It holds a title, a unit, a price string, a mode and a status int, and an
 * estimated-tolls tip, all passed through unchanged.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

public class OrderPriceInfoItemBean implements Serializable {

    /**
     * title : 司机奖励
     * unit : 元
     * price : 6.00
     * mode : 1  // 1-只显示名称，不显示价格  2-名称、价格都显示  3-红色字体底色（经过路费/停车费）
     * status : 1	int	标示是否可点击查看详情  1是，0否,
     */

    private int mode;
    /**
     * Reads 0 when absent, which the header comment maps to not clickable.
     */
    private int status;
    private String title;
    private String unit;
    /**
     * Kept as text, such as "6.00", or "" in the last sample entry, so an empty price reaches
     * callers as an empty string.
     */
    private String price;
    /**
     * Null unless set. No default text is supplied.
     */
    private String estimated_tolls_tip;

    public String getEstimated_tolls_tip() {
        return estimated_tolls_tip;
    }

    public void setEstimated_tolls_tip(String estimated_tolls_tip) {
        this.estimated_tolls_tip = estimated_tolls_tip;
    }

    /**
     * Defaults to 0, which is none of the listed modes 1, 2 or 3.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
