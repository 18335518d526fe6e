/*
 * Groups a title with per-day route entries. It is Serializable, which at runtime also needs the
 * list's concrete class to be Serializable, since each element is.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 包车计价页的路线说明
 */
public class RouteInfo implements Serializable {

    private String title;
    private List<RouteInfoBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RouteInfoBean> getList() {
        return list;
    }

    public void setList(List<RouteInfoBean> list) {
        this.list = list;
    }
}
