/*
 * A named agreement with its link.
 */
package com.cyvetix.app.bean;

/**
 * 协议：id 为 0 表示本地生成、尚未从服务端取得的条目
 */
public class AgreementBean {

    /**
     * 0 is also the int default, so an entry whose id was never set reads as local.
     */
    private int id;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
