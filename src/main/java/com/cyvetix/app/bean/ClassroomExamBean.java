package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 题库信息
 */
public class ClassroomExamBean {

    /**
     * 经 Intent 传给 ClassroomExamActivity
     */
    public static class ClassroomExamInfoBean implements Serializable {

        private String id;
        private int total_score; // 总分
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
