/*
 * Wraps a single route description string. It is Serializable, so it can be passed in an Intent.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 包车路线说明
 */
public class RouteBean implements Serializable {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
