/*
 * Holds one list entry's id, texts, creation time, category and read flag, all with plain
 * accessors. Since several kinds of entry share this type, some kinds may leave a field unused,
 * and it then stays null or 0.
 */
package com.cyvetix.app.bean;

/**
 * 公告、消息、待付款共用
 */
public class NoticeBean {

    private String id;
    private String title;
    private String subtitle;
    private String content;
    /**
     * Time is kept as text as sent; parse it before comparing entries.
     */
    private String created_at;
    /**
     * 0 is both a possible category and the default when unset.
     */
    private int category; // 消息分类
    /**
     * Marking an entry read on the device means setting 1 here; an unset flag reads 0, which is
     * unread.
     */
    private int is_read; // 0 未读，1 已读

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
