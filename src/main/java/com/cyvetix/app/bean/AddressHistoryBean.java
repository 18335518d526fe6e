package com.cyvetix.app.bean;

/**
 * 历史地址；调用方未读取任何字段
 */
public class AddressHistoryBean {
}
