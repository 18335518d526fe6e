/*
 * Carries a short order message. It holds the type code and type name, the start and end poi
 * strings and addresses, and the order id, all stored and returned as given. The addresses are
 * named start_address and end_address here but start_add and end_add in OrderInfoBean. Copying
 * between the two beans therefore means mapping names by hand.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

public class OrderMsgBean implements Serializable {

    /**
     * order_type : 1
     * order_type_name : 代驾
     */

    private String order_type;
    private String order_type_name;
    /**
     * The poi strings are raw text. Any coordinate parsing happens elsewhere.
     */
    private String start_poi;
    private String end_poi;
    private String start_address;
    private String end_address;
    /**
     * The id is a String, so leading zeros are kept.
     */
    private String order_id;

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getStart_poi() {
        return start_poi;
    }

    public void setStart_poi(String start_poi) {
        this.start_poi = start_poi;
    }

    public String getEnd_poi() {
        return end_poi;
    }

    public void setEnd_poi(String end_poi) {
        this.end_poi = end_poi;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
