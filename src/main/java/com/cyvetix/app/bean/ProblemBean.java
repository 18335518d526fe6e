/*
 * Holds one registration or FAQ entry with id, type, title, content, image and URL, plus a
 * captain-join status. It is Serializable so it can travel in an Intent, and all its fields are
 * Strings or an int.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 注册页 / 常见问题的条目；type 如 common_problem、button、join_type、material
 */
public class ProblemBean implements Serializable {

    private String id;
    /**
     * Free text matched as a string, so a value outside the known types is kept as is.
     */
    private String type;
    private String title;
    private String content;
    private String img;
    private String url; // 不为空时直接打开网页
    /**
     * An int that is never set reads as 0, the same value that means not yet submitted.
     */
    private int captain_status; // 0 表示尚未提交队长加盟

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCaptain_status() {
        return captain_status;
    }

    public void setCaptain_status(int captain_status) {
        this.captain_status = captain_status;
    }
}
