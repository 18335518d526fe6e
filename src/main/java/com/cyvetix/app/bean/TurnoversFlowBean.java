/*
 * Pairs a date, kept as text, with a numeric value for that day.
 */
package com.cyvetix.app.bean;

/**
 * 某一日的时长
 */
public class TurnoversFlowBean {

    /**
     * The date is stored exactly as the reply gives it, with no parsing.
     */
    private String date;
    private double number; // 时长，按整数交给 PointConverter.formatDuration

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }
}
