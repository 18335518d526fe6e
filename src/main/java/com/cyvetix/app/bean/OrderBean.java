/*
 * Holds one order: its info, menu, start and end addresses, labels, price items, route steps, a
 * route object and a commission-free flag, plus a date filled in on the device. Java serialization
 * writes the whole object graph, so every nested type here must also be Serializable, or writing
 * fails with NotSerializableException. The lists are held as given, so a serialized copy carries
 * whatever entries they hold at that moment.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表项；经 Intent 传给抢单弹窗
 */
public class OrderBean implements Serializable {

    private String date; // 本地按行程分组日期填入
    private OrderInfoBean order_info;
    private OrderMenuInfoBean menu_info;
    private OrderAddressInfoBean start_info;
    private OrderAddressInfoBean end_info;
    /**
     * Label texts; null when absent, so check before iterating.
     */
    private List<String> label_info;
    private List<OrderPriceInfoItemBean> price_info;
    private List<RouteInfoBean> route_info;
    /**
     * A single route object, separate from the route_info list above.
     */
    private RouteBean route;
    /**
     * A primitive, so absent data reads false, meaning not commission-free; the getter is named
     * isIs_free_commission.
     */
    private boolean is_free_commission; // 是否免佣

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public OrderMenuInfoBean getMenu_info() {
        return menu_info;
    }

    public void setMenu_info(OrderMenuInfoBean menu_info) {
        this.menu_info = menu_info;
    }

    public OrderAddressInfoBean getStart_info() {
        return start_info;
    }

    public void setStart_info(OrderAddressInfoBean start_info) {
        this.start_info = start_info;
    }

    public OrderAddressInfoBean getEnd_info() {
        return end_info;
    }

    public void setEnd_info(OrderAddressInfoBean end_info) {
        this.end_info = end_info;
    }

    public List<String> getLabel_info() {
        return label_info;
    }

    public void setLabel_info(List<String> label_info) {
        this.label_info = label_info;
    }

    public List<OrderPriceInfoItemBean> getPrice_info() {
        return price_info;
    }

    public void setPrice_info(List<OrderPriceInfoItemBean> price_info) {
        this.price_info = price_info;
    }

    public List<RouteInfoBean> getRoute_info() {
        return route_info;
    }

    public void setRoute_info(List<RouteInfoBean> route_info) {
        this.route_info = route_info;
    }

    public RouteBean getRoute() {
        return route;
    }

    public void setRoute(RouteBean route) {
        this.route = route;
    }

    public boolean isIs_free_commission() {
        return is_free_commission;
    }

    public void setIs_free_commission(boolean is_free_commission) {
        this.is_free_commission = is_free_commission;
    }
}
