/*
 * One heat-map point as two doubles. Unset coordinates read as 0.0, which is a real position, so
 * an absent value cannot be told apart from it.
 */
package com.cyvetix.app.bean;

/**
 * 热力图点（drive-personal-heat-map）；坐标与 RentalCarBean 同名
 */
public class HeatLatLngBean {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
