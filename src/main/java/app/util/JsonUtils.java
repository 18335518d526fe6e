/*
 * Converts between objects and JSON strings with Gson, and between flat string maps and JSON
 * object text with org.json. Every Gson call builds a new instance, so no configuration is shared
 * between calls.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    // 将对象转换为 JSON 字符串（序列化）
    public static <T> String toJson(T data) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(data);
    }


    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            // If the text does not parse, the exception is printed and an empty map is returned.
            JSONObject jsonObject = new JSONObject(json);
            // 遍历 JSONObject 中的所有键，并将它们放入 map 中
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives every value as text, so {"a":1,"b":{"c":2}} becomes a → "1" and
                // b → {"c":2}.
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String mapToJson(Map<String, String> map) {
        // Example: a map with a → "1" and b → "[2]" builds {"a":"1","b":[2]}, and a null value is
        // written as the string "null".
        String req = "{";
        for (Map.Entry<String,String> entry: map.entrySet()) {
            req += JSONObject.quote(entry.getKey()) + ":";
            String value = entry.getValue();
            // Values starting with [ or { are written unquoted so they nest as JSON. Every other
            // value and every key is quoted, its quotes, backslashes and line breaks escaped.
            if(value != null && (value.startsWith("[") || value.startsWith("{")))
            {
                req += value + ",";
            }
            else
            {
                req += JSONObject.quote(String.valueOf(value)) + ",";
            }
        }
        // 去掉末尾多余的逗号（空 map 时没有逗号）
        int lastComma = req.lastIndexOf(",");
        req = (lastComma >= 0 ? req.substring(0, lastComma) : req) + "}";
        return req;
    }
    // 将 JSON 字符串转换为对象（反序列化）
    public static <T> T fromJson(String json, Class<T> type) {
        Gson gson = new GsonBuilder().create();
        // TypeToken.get(type).getType() for a plain Class is the class itself, so generic element
        // types are not captured here.
        return gson.fromJson(json, TypeToken.get(type).getType());
    }

    /**
     * 1.多数情况的JSON解析用fromJson即可
     * 2.仅用于少数需要用@Expose标识字段的情况：
     * 没有{@link com.google.gson.annotations.Expose}注解的属性不进行序列化以及反序列化
     */
    public static <T> T fromJsonExposed(String json, Class<T> type) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation() //仅解析有Expose注解的字段
                .create();
        return gson.fromJson(json, TypeToken.get(type).getType());
    }
}
