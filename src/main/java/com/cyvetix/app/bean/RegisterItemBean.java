/*
 * Describes one registration form field: its key, title and input type, the current value with a
 * display name, optional document recognition, a link to a related field, visibility and required
 * flags, and where its options come from. The booleans default to false and is_ocr defaults to 0.
 * An item that never gets these values is therefore hidden, optional and not recognisable.
 */
package com.cyvetix.app.bean;

/**
 * 注册资料的一项。type 如 date、date_long、number_dialog；relevance 为联动项的 key
 */
public class RegisterItemBean {

    private String key;
    private String title;
    private String type;
    /**
     * Holds the value itself, while value_name holds the text shown for it. Both must be updated
     * together when a choice changes.
     */
    private String value;
    private String value_name;
    private String ocr_url;
    private int is_ocr; // 1 表示可识别证件
    /**
     * Holds another item's key, so a lookup by key only works if that item is in the same loaded
     * data.
     */
    private String relevance;
    /**
     * Defaults to false, as does required below.
     */
    private boolean display;
    private boolean required;
    /**
     * Null when the item has no option source. Check it before reading url or type.
     */
    private SelectBean select; // 选项来源

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getOcr_url() {
        return ocr_url;
    }

    public void setOcr_url(String ocr_url) {
        this.ocr_url = ocr_url;
    }

    public int getIs_ocr() {
        return is_ocr;
    }

    public void setIs_ocr(int is_ocr) {
        this.is_ocr = is_ocr;
    }

    public String getRelevance() {
        return relevance;
    }

    public void setRelevance(String relevance) {
        this.relevance = relevance;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public SelectBean getSelect() {
        return select;
    }

    public void setSelect(SelectBean select) {
        this.select = select;
    }

    /**
     * Gives the address and type of an option list as plain strings. They are not validated here.
     */
    public static class SelectBean {

        private String url; // 选项列表的接口地址
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
