/*
 * Holds one handling step of a report: the handler's name, the status text, remarks and the time.
 * All fields are Strings, so Java serialization handles it without further setup.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 报备的一条处理记录
 */
public class ProblemReportReplyBean implements Serializable {

    private String name;
    private String status_name;
    /**
     * These remarks belong to this step only. The report's own reason is kept separately in
     * ProblemReportDetailBean.
     */
    private String remarks;
    private String created_at;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
