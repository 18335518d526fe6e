/*
 * One course category tab, Serializable so the whole list can be passed as an extra.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 学习课程配置；整个列表会传给课程页，每项是一个课程分类标签
 */
public class ClassroomConfigBean implements Serializable {

    private int type; // 课程类型，drive-class-list 的 type 参数
    /**
     * Shown as the tab title and stored unchanged.
     */
    private String name; // 分类名，作标签标题

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
