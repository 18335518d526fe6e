/*
 * Groups a surcharge amount with the WeChat and Alipay payment code urls, all kept as text. It can
 * be built empty and filled through setters, or built in one step.
 */
package com.cyvetix.app.bean;

/**
 * 附加费支付：金额与微信 / 支付宝收款码。The server's reply fills only the code urls; price is set
 * by the charge screen.
 */
public class SurchargeBean {

    private String price; // 附加费金额
    private String wechat_code_url; // 微信收款码
    private String ali_code_url; // 支付宝收款码

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public SurchargeBean() {
    }

    /**
     * Stores the three arguments as given, nulls included; nothing is parsed or checked.
     */
    public SurchargeBean(String price, String wechat_code_url, String ali_code_url) {
        this.price = price;
        this.wechat_code_url = wechat_code_url;
        this.ali_code_url = ali_code_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWechat_code_url() {
        return wechat_code_url;
    }

    public void setWechat_code_url(String wechat_code_url) {
        this.wechat_code_url = wechat_code_url;
    }

    public String getAli_code_url() {
        return ali_code_url;
    }

    public void setAli_code_url(String ali_code_url) {
        this.ali_code_url = ali_code_url;
    }
}
