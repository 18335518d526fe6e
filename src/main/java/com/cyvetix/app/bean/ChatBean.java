/*
 * One chat message. Its content is parsed through ChatMsgBean's adapter into either the text
 * subclass or the location subclass. The time, read flag and type fields are plain values with no
 * parsing here.
 */
package com.cyvetix.app.bean;

public class ChatBean {

    /**
     * Stored as text; comparing two times requires parsing them with this pattern first.
     */
    private String created_at; // yyyy-MM-dd HH:mm:ss
    private int is_read; // 0 未读，其他为已读
    private int msgType; // 与 posted_by 一起决定气泡布局
    /**
     * An int with no range enforced here.
     */
    private int posted_by;
    /**
     * Declared as the base class; the runtime class is ChatMsgTextBean or ChatMsgLocationBean,
     * chosen by ChatMsgBean.ByContent.
     */
    private ChatMsgBean msg_content;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getPosted_by() {
        return posted_by;
    }

    public void setPosted_by(int posted_by) {
        this.posted_by = posted_by;
    }

    public ChatMsgBean getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(ChatMsgBean msg_content) {
        this.msg_content = msg_content;
    }
}
