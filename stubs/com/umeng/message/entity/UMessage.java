// Stand-in for Umeng push's com.umeng.message.entity.UMessage: a push message built from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    /**
     * Only msg_id, the body's title and text, and extra are read; Umeng's UMessage also parses
     * custom, url, activity and more.
     */
    public UMessage(JSONObject raw) {
        this.raw = raw;
        msg_id = raw.optString("msg_id", null);
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
        }
        JSONObject ex = raw.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> keys = ex.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, ex.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
