/*
 * One position fix: coordinates as text, speed, bearing, time and the order it belongs to, held in
 * plain fields with no checks.
 */
package com.cyvetix.app.bean;

/**
 * 一次定位结果。经纬度为文本，速度单位为米/秒，timestamp 为毫秒
 */
public class LocationBean {

    private String longitude;
    private String latitude;
    /**
     * Metres per second, so multiply by 3.6 for km/h; for example, 10 m/s is 36 km/h.
     */
    private float speed;
    private float bearing;
    /**
     * Milliseconds, so divide by 1000 for seconds; 0 is also what an unset fix holds.
     */
    private long timestamp;
    /**
     * Null unless set, and a fix with no order id cannot be grouped under an order.
     */
    private String orderId; // 所属订单，轨迹上传时按订单归类

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
