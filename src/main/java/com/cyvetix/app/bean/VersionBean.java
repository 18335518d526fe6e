/*
 * Describes an app version offered by the server: its version number as text, a download url and
 * whether the update is forced.
 */
package com.cyvetix.app.bean;

public class VersionBean {

    private String version_number;
    private String url; // 下载地址
    private boolean is_force; // 是否强制更新

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The field is_force becomes isIs_force, the JavaBean name for a boolean getter.
     */
    public boolean isIs_force() {
        return is_force;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }
}
