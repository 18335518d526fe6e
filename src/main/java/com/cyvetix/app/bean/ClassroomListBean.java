package com.cyvetix.app.bean;

/**
 * 课程列表项；调用方未读取任何字段
 */
public class ClassroomListBean {
}
