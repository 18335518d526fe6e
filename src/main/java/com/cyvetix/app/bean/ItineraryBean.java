/*
 * Pairs one date text with the orders that fall on it; the list may be null, so check it before
 * looping.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 按日期分组的行程
 */
public class ItineraryBean {

    private String date;
    private List<OrderBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
