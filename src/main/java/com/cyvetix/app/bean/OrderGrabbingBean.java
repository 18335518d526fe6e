/*
 * Holds the result of grabbing an order: an is_details int flag, the order id and the tip string.
 * Unlike most order beans, it does not implement Serializable, so passing it to java.io object
 * serialization throws NotSerializableException.
 */
package com.cyvetix.app.bean;

public class OrderGrabbingBean {

    /**
     * is_details : 1
     * order_id : 00797050367925739521
     * tip : 20
     */

    private int is_details;
    /**
     * The order id and tip are kept as Strings. An id with leading zeros keeps them, which a
     * numeric type would drop.
     */
    private String order_id;
    private String tip;

    public int getIs_details() {
        return is_details;
    }

    public void setIs_details(int is_details) {
        this.is_details = is_details;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
