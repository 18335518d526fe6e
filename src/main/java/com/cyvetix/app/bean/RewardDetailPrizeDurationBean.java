package com.cyvetix.app.bean;

/**
 * 时长奖励详情；调用方未读取任何字段
 */
public class RewardDetailPrizeDurationBean {
}
