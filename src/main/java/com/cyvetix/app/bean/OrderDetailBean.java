/*
 * Aggregates everything needed to show one order. It holds menu flags, core order info, the
 * passenger, start and end addresses, price groups, labels, route data and waypoints. It also
 * carries int switches for navigation, phone-tail display, destination update and real-time
 * pricing. Nested beans and lists are stored and returned by reference. Field declarations are
 * scattered among the accessors, which has no effect on behavior. Booleans default to false except
 * enabled, which starts true.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {

    /**
     * These nested beans stay null until set, so callers reading through getMenu_info() or
     * getOrder_info() must check for null first.
     */
    private OrderMenuInfoBean menu_info;
    private OrderInfoBean order_info;
    private OrderPassengerInfoBean passenger_info;
    private OrderAddressInfoBean end_info;

    /**
     * The getter for this boolean is isIs_free_commission, formed by adding "is" to the field name
     * that already starts with is_.
     */
    private boolean is_free_commission;

    private OrderAddressInfoBean start_info;
    private List<OrderPriceInfoBean> price_info;
    private List<String> label_info;
    /**
     * Starts true, so a freshly built detail counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    /**
     * Readable two ways: the raw int through getShow_new_navigation, or a boolean through
     * isShow_new_navigation.
     */
    private int show_new_navigation; //是否显示全局导航（1-显示，0-不显示）,

    /**
     * Stored as an int, so a missing value reads 0.
     */
    private int im_refresh_time;// 刷新查询聊天消息的间隔

    public OrderMenuInfoBean getMenu_info() {
        return menu_info;
    }

    public void setMenu_info(OrderMenuInfoBean menu_info) {
        this.menu_info = menu_info;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }



    public OrderPassengerInfoBean getPassenger_info() {
        return passenger_info;
    }

    public void setPassenger_info(OrderPassengerInfoBean passenger_info) {
        this.passenger_info = passenger_info;
    }

    public OrderAddressInfoBean getEnd_info() {
        return end_info;
    }

    /**
     * The accessors for is_realtime_pricing come before its field declaration. Member order has no
     * effect here.
     */
    public int getIs_realtime_pricing() {
        return is_realtime_pricing;
    }

    public void setIs_realtime_pricing(int is_realtime_pricing) {
        this.is_realtime_pricing = is_realtime_pricing;
    }

    /**
     * is_update_destination and is_realtime_pricing read 0 when never set.
     */
    private int is_update_destination;
    private int is_realtime_pricing;

    public int getIs_update_destination() {
        return is_update_destination;
    }

    public void setIs_update_destination(int is_update_destination) {
        this.is_update_destination = is_update_destination;
    }

    public void setEnd_info(OrderAddressInfoBean end_info) {
        this.end_info = end_info;
    }

    public OrderAddressInfoBean getStart_info() {
        return start_info;
    }

    public void setStart_info(OrderAddressInfoBean start_info) {
        this.start_info = start_info;
    }

    public List<OrderPriceInfoBean> getPrice_info() {
        return price_info;
    }

    public void setPrice_info(List<OrderPriceInfoBean> price_info) {
        this.price_info = price_info;
    }

    public List<String> getLabel_info() {
        return label_info;
    }

    public void setLabel_info(List<String> label_info) {
        this.label_info = label_info;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private String init_price;//价格
    private String service_rules;//服务规则
    /**
     * No boolean wrapper exists for this flag, unlike show_new_navigation. Callers compare the int
     * themselves.
     */
    private int is_show_phone_tail_number; //是否显示乘客的手机尾号（1-显示，0-不显示） ,

    private int is_navigation;
    /**
     * An int, so an unset remaining distance and a true zero distance both read 0.
     */
    private int remaining_distance;//剩余距离

    /**
     * route_info and waypoint_list may be null when absent, and their getters return the stored
     * lists themselves.
     */
    private List<RouteInfoBean> route_info; // 开城路程图

    private List<WaypointInfoBean> waypoint_list;  // 途经点列表

    private RouteBean route;

    private String prompt;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public RouteBean getRoute() {
        return route;
    }

    public void setRoute(RouteBean route) {
        this.route = route;
    }

    public int getIs_navigation() {
        return is_navigation;
    }

    public boolean isIs_free_commission() {
        return is_free_commission;
    }

    public void setIs_free_commission(boolean is_free_commission) {
        this.is_free_commission = is_free_commission;
    }

    public void setIs_navigation(int is_navigation) {
        this.is_navigation = is_navigation;
    }

    public int getRemaining_distance() {
        return remaining_distance;
    }

    public void setRemaining_distance(int remaining_distance) {
        this.remaining_distance = remaining_distance;
    }

    public int getIs_show_phone_tail_number() {
        return is_show_phone_tail_number;
    }


    public void setIs_show_phone_tail_number(int is_show_phone_tail_number) {
        this.is_show_phone_tail_number = is_show_phone_tail_number;
    }

    public List<RouteInfoBean> getRoute_info() {
        return route_info;
    }

    public void setRoute_info(List<RouteInfoBean> route_info) {
        this.route_info = route_info;
    }

    public List<WaypointInfoBean> getWaypoint_list() {
        return waypoint_list;
    }

    public void setWaypoint_list(List<WaypointInfoBean> waypoint_list) {
        this.waypoint_list = waypoint_list;
    }

    public String getInit_price() {
        return init_price;
    }

    public void setInit_price(String init_price) {
        this.init_price = init_price;
    }

    public String getService_rules() {
        return service_rules;
    }

    public void setService_rules(String service_rules) {
        this.service_rules = service_rules;
    }

    public int getShow_new_navigation() {
        return show_new_navigation;
    }

    /**
     * Only exactly 1 maps to true. For example, 1 gives true, while 0, 2 and -1 all give false.
     */
    public boolean isShow_new_navigation() {
        return show_new_navigation == 1;
    }

    public void setShow_new_navigation(int show_new_navigation) {
        this.show_new_navigation = show_new_navigation;
    }

    public int getIm_refresh_time() {
        return im_refresh_time;
    }

    public void setIm_refresh_time(int im_refresh_time) {
        this.im_refresh_time = im_refresh_time;
    }
}
