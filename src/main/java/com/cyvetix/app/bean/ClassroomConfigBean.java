package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 学习课程配置；整个列表会传给课程页
 */
public class ClassroomConfigBean implements Serializable {
}
