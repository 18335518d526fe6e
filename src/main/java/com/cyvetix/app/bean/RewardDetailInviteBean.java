/*
 * Holds the activity text and reward text for an invite reward; it has the same two fields as the
 * other reward detail beans.
 */
package com.cyvetix.app.bean;

/**
 * 邀请奖励详情（drive-activity-detail）；详情页显示活动说明和已得奖励
 */
public class RewardDetailInviteBean {

    private String content; // 活动说明
    private String reward; // 已得奖励，按服务端给的文本原样显示

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
