/*
 * Plain holder for one exam attempt's result: id, creation time as text, a pass flag and the
 * score, each with a getter and setter and no checks.
 */
package com.cyvetix.app.bean;

public class ClassroomExamResultBean {

    private String id;
    /**
     * Kept as text, so callers that compare or sort by time must first parse it with the noted
     * pattern.
     */
    private String created_at; // yyyy-MM-dd HH:mm:ss
    private int is_pass; // 0 未合格
    /**
     * No range is enforced, and 0 is also what an unset bean returns.
     */
    private int scores;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }
}
