/*
 * Plain value holder for one exam question. The answer fields and the score have setters; title
 * and options have getters only and stay null unless filled from outside, for example by a JSON
 * mapper.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考题；列表经 Intent 传给 ClassroomExamActivity。ask 为司机的作答，answer 为正确答案
 */
public class ClassroomExamItemBean implements Serializable {

    private String ask;
    private String answer;
    private int score;
    private String title; // 题目
    private List<String> options; // 选项，依次对应 A、B、C…

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this bean; it is null when
     * no options were supplied.
     */
    public List<String> getOptions() {
        return options;
    }
}
