/*
 * An approval result with its description text.
 */
package com.cyvetix.app.bean;

public class ApprovalBean {

    /**
     * Reads 0 when the value was never set.
     */
    private int status; // 审批状态，1 表示已通过
    private String status_desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }
}
