package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 聊天消息内容的基类，具体类型为 ChatMsgTextBean 或 ChatMsgLocationBean
 */
public class ChatMsgBean implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
