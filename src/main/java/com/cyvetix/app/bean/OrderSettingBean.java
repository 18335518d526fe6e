/*
 * Holds the two order-taking switches as strings. A field that is never set stays null, which does
 * not equal "1" or any other value.
 */
package com.cyvetix.app.bean;

/**
 * 接单设置（drive-setting-info）；"1" 为接单，与听单测试（ListeningTestBean）的同名字段一致
 */
public class OrderSettingBean {

    /**
     * Compared as text, so "1" and 1 from a source are not the same once stored here.
     */
    private String real_time_status; // 接实时单
    private String appointment_status; // 接预约单

    public String getReal_time_status() {
        return real_time_status;
    }

    public void setReal_time_status(String real_time_status) {
        this.real_time_status = real_time_status;
    }

    public String getAppointment_status() {
        return appointment_status;
    }

    public void setAppointment_status(String appointment_status) {
        this.appointment_status = appointment_status;
    }
}
