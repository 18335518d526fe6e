/*
 * Holds a password-login result as several flags plus an optional device id and a nested pair of
 * ids. The flags are primitives, so any that are never set read as false or 0.
 */
package com.cyvetix.app.bean;

/**
 * 密码登录结果
 */
public class PasswordBean {

    private boolean status; // false 时只保存 id，回到启动页检查审批
    private boolean is_common_equip; // true 时保存 device_info_id 并转短信验证
    /**
     * Never set means 0, which the field comment treats as not on the list.
     */
    private int is_white; // 1 表示白名单
    private String device_info_id;
    /**
     * A reference that is null until set. Read it only after a null check.
     */
    private InfoBean info;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isIs_common_equip() {
        return is_common_equip;
    }

    public void setIs_common_equip(boolean is_common_equip) {
        this.is_common_equip = is_common_equip;
    }

    public int getIs_white() {
        return is_white;
    }

    public void setIs_white(int is_white) {
        this.is_white = is_white;
    }

    public String getDevice_info_id() {
        return device_info_id;
    }

    public void setDevice_info_id(String device_info_id) {
        this.device_info_id = device_info_id;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Both ids are plain strings with no format check; the nested class is static, so it can be
     * created on its own without a PasswordBean.
     */
    public static class InfoBean {

        private String uid;
        private String id;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
