/*
 * Holds the current service points and their detail rows. The list is declared as ArrayList, a
 * Serializable type, so it can go into a Bundle unchanged.
 */
package com.cyvetix.app.bean;

import java.util.ArrayList;

/**
 * 服务分（drive-service-points-info）；服务分页显示当前分数和明细
 */
public class ServicePointsBean {

    private String points; // 当前服务分
    private ArrayList<ServicePointsItemBean> list; // 明细，交给 PointListFragment

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public ArrayList<ServicePointsItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<ServicePointsItemBean> list) {
        this.list = list;
    }
}
