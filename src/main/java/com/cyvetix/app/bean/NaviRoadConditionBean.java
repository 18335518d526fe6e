/*
 * One road condition entry: an int level and a list of index numbers, both plain fields.
 */
package com.cyvetix.app.bean;

import java.util.List;

public class NaviRoadConditionBean {

    private int level; // 路况等级
    /**
     * Holds boxed Integers, so a null element throws NullPointerException when unboxed to int.
     */
    private List<Integer> polyline_idx;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Integer> getPolyline_idx() {
        return polyline_idx;
    }

    public void setPolyline_idx(List<Integer> polyline_idx) {
        this.polyline_idx = polyline_idx;
    }
}
