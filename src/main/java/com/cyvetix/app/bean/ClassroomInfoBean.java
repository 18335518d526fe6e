package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 课程信息；经 Intent 传给课程详情页
 */
public class ClassroomInfoBean implements Serializable {
}
