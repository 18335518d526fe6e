package com.cyvetix.app.bean;

/**
 * 服务分；调用方未读取任何字段
 */
public class ServicePointsBean {
}
