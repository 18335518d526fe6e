/*
 * Route data for a navigation report: path id, remaining distance and time, road condition entries
 * and the route as one polyline string, all held in plain fields.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 导航上报中的路线数据（首次算路 / 重新算路时附带）
 */
public class NaviDataBean {

    private long pathId;
    private int distance; // 剩余距离（米）
    /**
     * Minutes, so 90 means an hour and a half.
     */
    private int duration; // 剩余时间（分钟）
    private List<NaviRoadConditionBean> roadConditions;
    /**
     * Points are separated by ';' and each point splits on ',' into longitude, then latitude, so
     * "120.1,30.2;120.3,30.4" holds two points.
     */
    private String polyline; // longitude,latitude;longitude,latitude...

    public long getPathId() {
        return pathId;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<NaviRoadConditionBean> getRoadConditions() {
        return roadConditions;
    }

    public void setRoadConditions(List<NaviRoadConditionBean> roadConditions) {
        this.roadConditions = roadConditions;
    }

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }
}
