/*
 * One advert entry: text fields plus a display duration, all stored unchanged. Nothing here checks
 * for a missing picture or link.
 */
package com.cyvetix.app.bean;

public class AdvertisementBean {

    /**
     * The id is text, not a number.
     */
    private String id;
    private String title;
    private String pic; // 图片地址
    private String url; // 点击打开的网页
    /**
     * Whole seconds; reads 0 when the value was never set.
     */
    private int display_time; // 展示秒数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(int display_time) {
        this.display_time = display_time;
    }
}
