/*
 * Serializable course record: id, title, content page, minimum study time in seconds and the id of
 * the exam after it, set and read through plain accessors with no checks.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 课程信息；经 Intent 传给课程详情页
 */
public class ClassroomInfoBean implements Serializable {

    private String id; // 课程 id
    private String title;
    private String url; // 课程内容页
    /**
     * An int of seconds, so 90 means a minute and a half; 0 is also the value when it was never
     * set.
     */
    private int duration; // 至少学习的秒数
    /**
     * An unset field stays null rather than empty, so callers must test both before offering the
     * exam.
     */
    private String exam_info_id; // 课后考试 id，为空时没有考试

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExam_info_id() {
        return exam_info_id;
    }

    public void setExam_info_id(String exam_info_id) {
        this.exam_info_id = exam_info_id;
    }
}
