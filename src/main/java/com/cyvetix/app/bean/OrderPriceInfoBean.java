/*
 * A titled group of price line items with an optional subtitle. Gson's @SerializedName lets title
 * be read from the JSON key "title" or "name", and the item list from "list" or "data". The items
 * themselves are OrderPriceInfoItemBean objects, stored by reference.
 */
package com.cyvetix.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderPriceInfoBean implements Serializable {

    /**
     * title : 费用合计
     * list : [{"title":"司机奖励","unit":"元","price":"6.00","mode":1},{"title":"起步价","unit":"元","price":"34.00","mode":2},{"title":"实际路程","unit":"公里","price":"2.97","mode":2},{"title":"等候时间","unit":"分钟","price":"0.00","mode":2},{"title":"路费/停车费","unit":"","price":"","mode":3}]
     */

    @SerializedName(value = "title", alternate = "name")
    private String title; // value为主字段名，alternate为备用字段名
    private String subTitle;
    /**
     * When writing JSON, Gson uses the value name "list". The alternate "data" only applies when
     * reading.
     */
    @SerializedName(value = "list", alternate = "data")
    private List<OrderPriceInfoItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<OrderPriceInfoItemBean> getList() {
        return list;
    }

    public void setList(List<OrderPriceInfoItemBean> list) {
        this.list = list;
    }


}
