/*
 * Plain holder for the login method string and a boolean status, set and read through accessors.
 */
package com.cyvetix.app.bean;

public class LoginBean {

    private String way; // "password" 表示走密码登录
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean status; // 存入 AppPrefs 时为 "1" / "0"

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
