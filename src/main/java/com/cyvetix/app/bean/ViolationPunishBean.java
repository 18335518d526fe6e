/*
 * Holds the punishment attached to a violation: its id, its name and the point count as text. It
 * is Serializable because it travels inside ViolationInfoBean.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

public class ViolationPunishBean implements Serializable {

    /**
     * The id is kept as text.
     */
    private String id;
    private String name;
    private String num; // 扣除分值，数字文本

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
