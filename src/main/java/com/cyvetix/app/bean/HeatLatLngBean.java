package com.cyvetix.app.bean;

/**
 * 热力图点；调用方未读取任何字段
 */
public class HeatLatLngBean {
}
