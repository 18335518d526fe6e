package com.cyvetix.app.bean;

/**
 * 接单设置；调用方未读取任何字段
 */
public class OrderSettingBean {
}
