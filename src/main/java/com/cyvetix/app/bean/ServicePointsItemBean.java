/*
 * Holds one service-point entry: a title, a signed value and a time. It has only getters, so its
 * fields are filled only by reflection.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 服务分明细项；列表经 Bundle 传给 PointListFragment
 */
public class ServicePointsItemBean implements Serializable {

    private String title;
    private String points; // 分值，如 +2、-5，原样显示
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getPoints() {
        return points;
    }

    public String getCreated_at() {
        return created_at;
    }
}
