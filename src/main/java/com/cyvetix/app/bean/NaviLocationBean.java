/*
 * Current position for a navigation report, stored as two doubles, a boxed timestamp and a float
 * direction.
 */
package com.cyvetix.app.bean;

/**
 * 导航上报中的当前位置
 */
public class NaviLocationBean {

    private double longitude;
    private double latitude;
    /**
     * A boxed Long, so it is null when unset, and unboxing it into a long then throws
     * NullPointerException.
     */
    private Long timeStamp;
    /**
     * A float that defaults to 0 when never set.
     */
    private float direction;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }
}
