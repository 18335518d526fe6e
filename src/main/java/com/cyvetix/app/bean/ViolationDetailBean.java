/*
 * Bundles a violation's info, its order info and its appeals so that one object can go through an
 * Intent. Java serialization fails at runtime if any non-null member's class is not Serializable.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 违规详情；经 Intent 传给 ViolationDetailActivity
 */
public class ViolationDetailBean implements Serializable {

    private ViolationInfoBean violation_info;
    private OrderInfoBean order_info;
    /**
     * This is null when the reply has no appeals; appeals are held as ViolationAppealBean entries.
     */
    private List<ViolationAppealBean> appeal_list;

    public ViolationInfoBean getViolation_info() {
        return violation_info;
    }

    public void setViolation_info(ViolationInfoBean violation_info) {
        this.violation_info = violation_info;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public List<ViolationAppealBean> getAppeal_list() {
        return appeal_list;
    }

    public void setAppeal_list(List<ViolationAppealBean> appeal_list) {
        this.appeal_list = appeal_list;
    }
}
