/*
 * Describes one rental store: its name, address, description, distance and coordinates. The
 * distance is stored as text, while latitude and longitude are doubles.
 */
package com.cyvetix.app.bean;

/**
 * 租车门店
 */
public class RentalCarBean {

    private String name;
    private String address;
    private String describe;
    /**
     * Stored text. It is not worked out from latitude and longitude in this class.
     */
    private String distance;
    /**
     * A primitive double, so an unset coordinate reads as 0.0 instead of null.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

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
