/*
 * Pairs an optional header image with a list of ProblemBean entries. It is Serializable, and its
 * list is passed along with it, so the list's runtime class must be Serializable as well.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 条目详情；经 Intent 传给 ProblemRegisterDetailActivity
 */
public class ProblemDetailBean implements Serializable {

    private String img; // 头图，可能为空
    private List<ProblemBean> info;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<ProblemBean> getInfo() {
        return info;
    }

    public void setInfo(List<ProblemBean> info) {
        this.info = info;
    }
}
