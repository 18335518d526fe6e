/*
 * Describes one reward activity. Only type has a setter; id, title and content can be filled only
 * by reflection. The class is Serializable, and all its fields are Strings or an int.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 奖励活动；type 1、3 为邀请，2、5 为单次奖励，4 为时长奖励
 */
public class RewardBean implements Serializable {

    private String id; // 活动 id，查询活动详情用
    private int type;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
