/*
 * Location message content.
 */
package com.cyvetix.app.bean;

/**
 * 位置消息，text 为地址名称；经 Intent 传给 ChatMapActivity。经纬度为文本
 */
public class ChatMsgLocationBean extends ChatMsgBean {

    /**
     * Text; it must be parsed to a number before use as a coordinate. The presence of this key
     * alone is what makes ByContent choose this class.
     */
    private String lat;
    private String lon;
    private String longAddress;
    private String locationimage; // 位置截图地址

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLongAddress() {
        return longAddress;
    }

    public void setLongAddress(String longAddress) {
        this.longAddress = longAddress;
    }

    public String getLocationimage() {
        return locationimage;
    }

    public void setLocationimage(String locationimage) {
        this.locationimage = locationimage;
    }
}
