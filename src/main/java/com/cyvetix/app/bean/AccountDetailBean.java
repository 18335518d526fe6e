/*
 * Details of one account entry. It is Serializable so it can travel in an Intent extra. The nested
 * fee breakdown must be Serializable as well, or serializing a detail whose other field is
 * non-null would throw NotSerializableException. The amount is text, while the fee items are
 * floats.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * “我的账户”中详情；经 Intent 传给 MineAccountDetailActivity
 */
public class AccountDetailBean implements Serializable {

    /**
     * Text, unlike the float fee items in the nested breakdown.
     */
    private String money;
    /**
     * Reads 0 when the value was never set.
     */
    private int associated_pipeline; // 状态，由 StatusUtil 转为颜色和文字
    private String transaction_category; // 类型
    private String created_at;
    private String order_id;
    private String remarks;
    private AccountDetailOtherBean other; // 费用明细，可能为 null

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getAssociated_pipeline() {
        return associated_pipeline;
    }

    public void setAssociated_pipeline(int associated_pipeline) {
        this.associated_pipeline = associated_pipeline;
    }

    public String getTransaction_category() {
        return transaction_category;
    }

    public void setTransaction_category(String transaction_category) {
        this.transaction_category = transaction_category;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public AccountDetailOtherBean getOther() {
        return other;
    }

    public void setOther(AccountDetailOtherBean other) {
        this.other = other;
    }

    /**
     * 金额为 0 的费用项不显示
     */
    public static class AccountDetailOtherBean implements Serializable {

        /**
         * An unset fee stays 0f, which cannot be told apart from a real zero fee. A float holds
         * about 7 significant digits, so 12.3 is stored as the nearest float, 12.30000019.
         */
        private float toll_charge; // 路桥费
        private float parking_fee; // 停车费
        private float other_fee; // 其他费用
        private float thanks_fee; // 感谢费用
        private float drive_price; // 行驶费用

        public float getToll_charge() {
            return toll_charge;
        }

        public void setToll_charge(float toll_charge) {
            this.toll_charge = toll_charge;
        }

        public float getParking_fee() {
            return parking_fee;
        }

        public void setParking_fee(float parking_fee) {
            this.parking_fee = parking_fee;
        }

        public float getOther_fee() {
            return other_fee;
        }

        public void setOther_fee(float other_fee) {
            this.other_fee = other_fee;
        }

        public float getThanks_fee() {
            return thanks_fee;
        }

        public void setThanks_fee(float thanks_fee) {
            this.thanks_fee = thanks_fee;
        }

        public float getDrive_price() {
            return drive_price;
        }

        public void setDrive_price(float drive_price) {
            this.drive_price = drive_price;
        }
    }
}
