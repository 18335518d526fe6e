package com.cyvetix.app.bean;

/**
 * 当日流水；调用方未读取任何字段
 */
public class TurnoversBean {
}
