package com.cyvetix.app.bean;

/**
 * 文字消息，text 即消息文字
 */
public class ChatMsgTextBean extends ChatMsgBean {
}
