/*
 * Holds a driver's total driving time as decimal text and a week of chart points, reusing
 * TurnoversFlowBean for each point.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * driving_time 为小时数的文本，如 "2.5"
 */
public class DrivingTimeBean {

    /**
     * Parse before doing arithmetic; for example "2.5" is two and a half hours, or 150 minutes.
     */
    private String driving_time;
    private List<TurnoversFlowBean> driving_time_week; // 近一周驾驶时长，折线图数据

    public String getDriving_time() {
        return driving_time;
    }

    public void setDriving_time(String driving_time) {
        this.driving_time = driving_time;
    }

    public List<TurnoversFlowBean> getDriving_time_week() {
        return driving_time_week;
    }

    public void setDriving_time_week(List<TurnoversFlowBean> driving_time_week) {
        this.driving_time_week = driving_time_week;
    }
}
