/*
 * Holds the two halves of the home data in one object. Either half stays null until it is set, so
 * readers must check each one separately.
 */
package com.cyvetix.app.bean;

/**
 * 首页数据：由版本更新接口与安全中心接口两个结果拼成，不直接来自服务端
 */
public class HomeBean {

    private HomePrimaryBean homePrimaryBean;
    private HomeSecondaryBean homeSecondaryBean;

    public HomePrimaryBean getHomePrimaryBean() {
        return homePrimaryBean;
    }

    public void setHomePrimaryBean(HomePrimaryBean homePrimaryBean) {
        this.homePrimaryBean = homePrimaryBean;
    }

    public HomeSecondaryBean getHomeSecondaryBean() {
        return homeSecondaryBean;
    }

    public void setHomeSecondaryBean(HomeSecondaryBean homeSecondaryBean) {
        this.homeSecondaryBean = homeSecondaryBean;
    }
}
