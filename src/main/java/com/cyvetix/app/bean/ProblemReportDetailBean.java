/*
 * Holds a full report for the detail screen: its type and status text, the reason, time, three
 * image fields, the related order, and the handling history. It is Serializable so it can be put
 * in an Intent. That only works at runtime if OrderInfoBean and the list's runtime class can also
 * be serialized.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报备详情；经 Intent 传给 OrderReportDetailActivity
 */
public class ProblemReportDetailBean implements Serializable {

    private String id;
    private String report_type_name;
    private String status_name;
    private String remarks; // 报备原因
    private String created_at;
    private String front_url; // 车头照片
    private String call_url; // 通话记录截图
    /**
     * A single String rather than a list. If it holds several addresses, splitting them is left to
     * whoever reads it.
     */
    private String image_list; // 其他图片地址
    /**
     * Serialization of the whole bean fails if OrderInfoBean is not Serializable.
     */
    private OrderInfoBean order_info;
    /**
     * Null until set, so a screen that shows the history must check for null before it loops.
     */
    private List<ProblemReportReplyBean> report_info; // 处理记录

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

    public String getFront_url() {
        return front_url;
    }

    public void setFront_url(String front_url) {
        this.front_url = front_url;
    }

    public String getCall_url() {
        return call_url;
    }

    public void setCall_url(String call_url) {
        this.call_url = call_url;
    }

    public String getImage_list() {
        return image_list;
    }

    public void setImage_list(String image_list) {
        this.image_list = image_list;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public List<ProblemReportReplyBean> getReport_info() {
        return report_info;
    }

    public void setReport_info(List<ProblemReportReplyBean> report_info) {
        this.report_info = report_info;
    }
}
