/*
 * Describes one day of a charter trip: its date as text and a list of place names. package_date is
 * not parsed here.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 包车行程中的一天：package_date 形如 MM月dd日，attractions 为当天途经地点
 */
public class RouteInfoBean implements Serializable {

    private String package_date;
    /**
     * Null until set. Serialization also needs the list's concrete class to be Serializable.
     */
    private List<String> attractions;

    public String getPackage_date() {
        return package_date;
    }

    public void setPackage_date(String package_date) {
        this.package_date = package_date;
    }

    public List<String> getAttractions() {
        return attractions;
    }

    public void setAttractions(List<String> attractions) {
        this.attractions = attractions;
    }
}
