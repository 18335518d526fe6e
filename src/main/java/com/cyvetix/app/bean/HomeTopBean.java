/*
 * Entry for the top area of the home page, built on the device. The type chooses between showing
 * the title and content text and showing the icon given by imageId.
 */
package com.cyvetix.app.bean;

/**
 * 首页顶部的本地条目：type 0 为文字数据，1 为功能入口图标
 */
public class HomeTopBean {

    private int type;
    private String title;
    private String content;
    /**
     * An Android resource id that matters only for type 1; 0 means none was set, since Android
     * never assigns 0 to a resource.
     */
    private int imageId; // 图标资源 id

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
