/*
 * Holds one row of the settings list: its type, a title, a subtitle and the on/off state that a
 * switch row shows. It only gets and sets these fields and checks nothing.
 */
package com.cyvetix.app.bean;

/**
 * 设置页的本地条目：type 0 为普通项，1 为开关
 */
public class SettingBean {

    private int type;
    private String title;
    private String subtitle;
    /**
     * This is false until it is set, and it means something only for type 1 rows.
     */
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
