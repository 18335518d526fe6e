package com.cyvetix.app.bean;

/**
 * 排行榜条目；调用方未读取任何字段
 */
public class RankBean {
}
