/*
 * Read-only course list row; it has no setters, so id and title stay null unless filled from
 * outside.
 */
package com.cyvetix.app.bean;

/**
 * 课程列表项
 */
public class ClassroomListBean {

    private String id; // 课程 id，用于查询详情
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
