/*
 * Carries one message's source code, title, text and string extras. The four-argument constructor
 * is for callers that already have these parts, while the String constructor parses a JSON object.
 * The extras map is held as given, not copied, so a caller's later change to it shows here.
 */
package com.cyvetix.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push or WebSocket message, passed to MessageBroadcastReceiver as a Serializable extra. form
 * tells where it came from (for example 1 and 11 for UMeng, 2 and 22 for JPush); extra holds the
 * routing keys such as "type" and "order_id".
 */
public class MessageBean implements Serializable {

    private int form;
    private String title;
    private String text;
    /**
     * Java serialization writes this map too, so it must be Serializable; the HashMap built below
     * is, but a map passed to the other constructor must be as well.
     */
    private Map<String, String> extra;

    /**
     * Stores the map reference exactly as given, so extra can be null on this path, unlike the
     * JSON path.
     */
    public MessageBean(int form, String title, String text, Map<String, String> extra) {
        this.form = form;
        this.title = title;
        this.text = text;
        this.extra = extra;
    }

    /**
     * Reads a WebSocket message {"title":..., "text":..., "extra":{...}}. form stays 0. extra is
     * never null: a missing "extra" object gives an empty map, and each of its values is kept as
     * text.
     */
    public MessageBean(String json) throws JSONException {
        // Throws JSONException for text that is not a JSON object, so no partly built bean is
        // returned.
        JSONObject object = new JSONObject(json);
        // optString gives an empty string for a missing key, so title and text are never null on
        // this path.
        this.title = object.optString("title");
        this.text = object.optString("text");
        this.extra = new HashMap<>();
        JSONObject extraObject = object.optJSONObject("extra");
        if (extraObject != null) {
            Iterator<String> keys = extraObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Numbers and booleans come back as their text; for example, 5 becomes "5".
                extra.put(key, extraObject.optString(key));
            }
        }
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
