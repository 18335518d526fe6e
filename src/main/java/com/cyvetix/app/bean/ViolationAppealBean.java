/*
 * Holds one appeal: its text, time, result and image urls. It is Serializable so it can travel
 * inside a ViolationDetailBean that is put into an Intent.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条申诉记录
 */
public class ViolationAppealBean implements Serializable {

    private String text; // 申诉原因
    /**
     * The time is kept as text, as the reply gives it.
     */
    private String time;
    private String result; // 申诉结果，为空表示未处理
    /**
     * This stays null when the reply has no images.
     */
    private List<String> url; // 申诉图片

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
