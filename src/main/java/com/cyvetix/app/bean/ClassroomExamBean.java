/*
 * One exam: its info together with the question list. Only the nested info class is Serializable,
 * so only the info, not the whole exam, can be put in an Intent as a Serializable extra. Nothing
 * here checks the question list or the scores.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题库信息
 */
public class ClassroomExamBean {

    private ClassroomExamInfoBean info; // 考试信息（id、总分、合格分）
    private List<ClassroomExamItemBean> list; // 题目

    public ClassroomExamInfoBean getInfo() {
        return info;
    }

    public void setInfo(ClassroomExamInfoBean info) {
        this.info = info;
    }

    public List<ClassroomExamItemBean> getList() {
        return list;
    }

    public void setList(List<ClassroomExamItemBean> list) {
        this.list = list;
    }

    /**
     * 经 Intent 传给 ClassroomExamActivity
     */
    public static class ClassroomExamInfoBean implements Serializable {

        /**
         * The id is text, not a number.
         */
        private String id;
        private int total_score; // 总分
        /**
         * Both scores are plain ints. Example: total_score 100 with pass_score 60. Nothing here
         * checks that pass_score is at most total_score.
         */
        private int pass_score; // 合格分

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getPass_score() {
            return pass_score;
        }

        public void setPass_score(int pass_score) {
            this.pass_score = pass_score;
        }
    }
}
