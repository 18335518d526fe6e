package com.cyvetix.app.bean;

/**
 * 无数据的响应；调用方未读取任何字段
 */
public class NothingBean {
}
