/*
 * Holds one recognised field as key, value and value_name, the same three names that
 * RegisterItemBean uses.
 */
package com.cyvetix.app.bean;

/**
 * 证件识别出的一项
 */
public class RegisterOcrItemBean {

    private String key;
    private String value;
    private String value_name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue_name() {
        return value_name;
    }

    public void setValue_name(String value_name) {
        this.value_name = value_name;
    }
}
