/*
 * Holds four int flags for the order menu actions: reassignment, alert_fee, cancel and report.
 * Each reads 0 when absent, the same as the values in the sample.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

public class OrderMenuInfoBean implements Serializable {

    /**
     * reassignment : 0
     * alert_fee : 0
     * cancel : 0
     * report : 0
     */

    private int reassignment;
    /**
     * Like the other flags, it has no boolean form. Callers compare the int, and an unset flag
     * reads 0.
     */
    private int alert_fee; // 加价
    private int cancel;
    private int report;

    public int getReassignment() {
        return reassignment;
    }

    public void setReassignment(int reassignment) {
        this.reassignment = reassignment;
    }

    public int getAlert_fee() {
        return alert_fee;
    }

    public void setAlert_fee(int alert_fee) {
        this.alert_fee = alert_fee;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }
}
