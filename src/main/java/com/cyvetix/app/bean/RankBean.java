/*
 * Has no setters, so name and value get filled only by reflection-based filling.
 */
package com.cyvetix.app.bean;

/**
 * 排行榜条目
 */
public class RankBean {

    private String name;
    private String value; // 排名依据的数值，原样显示

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
