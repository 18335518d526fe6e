package com.cyvetix.app.bean;

/**
 * 单次奖励详情；调用方未读取任何字段
 */
public class RewardDetailPrizeSingleBean {
}
