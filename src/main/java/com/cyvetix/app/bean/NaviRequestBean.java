/*
 * Body of a navigation status report: order ids, plate, platform, route type, an event type
 * string, the current position in loc and the route data in data. It only stores values; callers
 * assemble it before sending.
 */
package com.cyvetix.app.bean;

/**
 * 导航状态上报的请求体
 */
public class NaviRequestBean {

    private String orderId;
    private String othOrderId;
    private String plateNumber;
    private String platform;
    /**
     * An int with no range check here; 0 is also the unset value.
     */
    private int routeType;
    /**
     * Any text is accepted; nothing here checks it against a fixed set.
     */
    private String eventType; // 如 FirstRoute、ReRoute
    private NaviLocationBean loc;
    /**
     * Null unless set, as for reports that carry no route.
     */
    private NaviDataBean data;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOthOrderId() {
        return othOrderId;
    }

    public void setOthOrderId(String othOrderId) {
        this.othOrderId = othOrderId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public NaviLocationBean getLoc() {
        return loc;
    }

    public void setLoc(NaviLocationBean loc) {
        this.loc = loc;
    }

    public NaviDataBean getData() {
        return data;
    }

    public void setData(NaviDataBean data) {
        this.data = data;
    }
}
