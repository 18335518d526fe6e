/*
 * Holds an image either as an uploaded URL or as a file on the device. The no-argument constructor
 * suits the upload case and the three-argument one the device case; fields the chosen case does
 * not use stay null.
 */
package com.cyvetix.app.bean;

import android.net.Uri;

/**
 * Two uses: the upload response, where only url is set, and an image found on the device by the
 * image selector, where name, imagePath and uri are set.
 */
public class ImageBean {

    private String url; // 上传后的图片地址
    private String name; // 文件名
    private String imagePath; // 本地文件路径
    private Uri uri; // 本地图片的 content Uri

    public ImageBean() {
    }

    /**
     * Fills only the device fields and leaves url null.
     */
    public ImageBean(String name, String imagePath, Uri uri) {
        this.name = name;
        this.imagePath = imagePath;
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
