/*
 * Has no setters, so the title and item list are filled only by reflection.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 注册资料的一组条目
 */
public class RegisterBean {

    private String title; // 组标题
    private List<RegisterItemBean> list;

    public String getTitle() {
        return title;
    }

    public List<RegisterItemBean> getList() {
        return list;
    }
}
