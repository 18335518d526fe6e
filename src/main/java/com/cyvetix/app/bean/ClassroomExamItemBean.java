package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 考题；列表经 Intent 传给 ClassroomExamActivity。ask 为司机的作答，answer 为正确答案
 */
public class ClassroomExamItemBean implements Serializable {

    private String ask;
    private String answer;
    private int score;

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
}
