/*
 * Holds the text for the referral QR code together with the reward amount, which is stored as
 * text.
 */
package com.cyvetix.app.bean;

/**
 * 推荐有奖
 */
public class RewardRecommendBean {

    private String url; // 推荐二维码的内容
    private String money;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
