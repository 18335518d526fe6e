/*
 * Wraps a tip with the list of RewardBean activities. The list is null until set, so check for
 * null before looping over it.
 */
package com.cyvetix.app.bean;

import java.util.List;

public class RewardListBean {

    private String tip;
    private List<RewardBean> list;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<RewardBean> getList() {
        return list;
    }

    public void setList(List<RewardBean> list) {
        this.list = list;
    }
}
