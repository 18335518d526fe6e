/*
 * Holds a driver's driving-time figures as text: the day's hours, the running total, and a week of
 * points for a line chart.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * driving_time（当日）与 driving_time_all（累计）为小时数的文本，如 "2.5"
 */
public class DrivingTimeBean {

    private String driving_time;
    private String driving_time_all;
    private List<TurnoversFlowBean> driving_time_week; // 近一周驾驶时长，折线图数据

    public String getDriving_time() {
        return driving_time;
    }

    public void setDriving_time(String driving_time) {
        this.driving_time = driving_time;
    }

    /**
     * No setter is declared for this field, so this getter returns whatever was placed in the
     * field directly.
     */
    public String getDriving_time_all() {
        return driving_time_all;
    }

    public List<TurnoversFlowBean> getDriving_time_week() {
        return driving_time_week;
    }

    public void setDriving_time_week(List<TurnoversFlowBean> driving_time_week) {
        this.driving_time_week = driving_time_week;
    }
}
