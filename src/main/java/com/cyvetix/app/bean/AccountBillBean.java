package com.cyvetix.app.bean;

/**
 * 账单统计（drive-bill-info）；调用方未读取任何字段
 */
public class AccountBillBean {
}
