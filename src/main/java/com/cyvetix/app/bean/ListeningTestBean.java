/*
 * Holds the four results of a listening test as strings, with plain accessors and no parsing done
 * here.
 */
package com.cyvetix.app.bean;

/**
 * 听单测试结果：各项均为数字文本，为空时按 0 处理
 */
public class ListeningTestBean {

    /**
     * The empty-as-0 rule does not cover text that is not numeric, and Integer.parseInt throws
     * NumberFormatException on such text.
     */
    private String status;
    private String is_online;
    private String appointment_status;
    private String real_time_status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public String getAppointment_status() {
        return appointment_status;
    }

    public void setAppointment_status(String appointment_status) {
        this.appointment_status = appointment_status;
    }

    public String getReal_time_status() {
        return real_time_status;
    }

    public void setReal_time_status(String real_time_status) {
        this.real_time_status = real_time_status;
    }
}
