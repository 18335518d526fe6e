/*
 * Base class for chat message content, holding the text that both subclasses share. @JsonAdapter
 * sends every Gson parse of a ChatMsgBean through ByContent, which picks the concrete subclass.
 * Serializable lets a subclass be passed in an Intent extra.
 */
package com.cyvetix.app.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 聊天消息内容的基类，具体类型为 ChatMsgTextBean 或 ChatMsgLocationBean
 */
@JsonAdapter(ChatMsgBean.ByContent.class)
public class ChatMsgBean implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** msg_content arrives untyped: a location carries lat/lon, anything else is text (ChatActivity tells them apart by class). */
    public static class ByContent implements JsonDeserializer<ChatMsgBean> {
        @Override
        public ChatMsgBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Only the presence of the key counts, even "lat": null. Example: {"text":"hi"}
            // becomes ChatMsgTextBean, and {"lat":"31.2","lon":"121.5"} becomes
            // ChatMsgLocationBean. JSON that is not an object also falls into the text case.
            boolean location = json.isJsonObject() && json.getAsJsonObject().has("lat");
            // The concrete subclass carries no @JsonAdapter of its own, so Gson fills it field by
            // field instead of calling back into this method.
            return context.deserialize(json, location ? ChatMsgLocationBean.class : ChatMsgTextBean.class);
        }
    }
}
