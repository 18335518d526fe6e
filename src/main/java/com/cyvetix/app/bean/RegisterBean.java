package com.cyvetix.app.bean;

/**
 * 注册资料的一组条目；调用方未读取任何字段
 */
public class RegisterBean {
}
