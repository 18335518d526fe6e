/*
 * A plain holder with a setter for every field, and nothing here validates the values. The int
 * fields default to 0.
 */
package com.cyvetix.app.bean;

/**
 * 列表项的本地数据（标题、副标题、按钮文字、图标、状态），不来自服务端
 */
public class AdapterBean {

    private String title;
    private String subtitle;
    private String action;
    /**
     * 0 is never a valid resource id, so an icon that was never set has to be checked before it is
     * used.
     */
    private int imageId; // 图标资源 id
    /**
     * Neither pos nor status has a range enforced here.
     */
    private int pos;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
