/*
 * Holds one report row: its id, type name, a numeric status, the status text and the creation
 * time.
 */
package com.cyvetix.app.bean;

/**
 * 报备列表项
 */
public class ProblemReportBean {

    private String id;
    private String report_type_name;
    /**
     * An unset status reads as 0, so a row whose status was never set cannot be revoked.
     */
    private int status; // 1 表示可撤销
    /**
     * Stored apart from status. Nothing here keeps the text and the number consistent with each
     * other.
     */
    private String status_name;
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReport_type_name() {
        return report_type_name;
    }

    public void setReport_type_name(String report_type_name) {
        this.report_type_name = report_type_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
