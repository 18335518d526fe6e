/*
 * Holds a violation or penalty as the server sends it. Most values, money and times included, are
 * kept as text, while status and step are ints. It is Serializable so it can travel inside
 * ViolationDetailBean.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

/**
 * 违规 / 惩罚信息。status 与 step 一起决定申诉状态
 */
public class ViolationInfoBean implements Serializable {

    /**
     * The id is kept as text and, with type, names the violation.
     */
    private String id;
    private String type; // 查询详情时作为 type 参数
    private String content;
    private String driver_fine_money; // 数字文本
    /**
     * The creation time and the appeal deadline are stored as text, with no date parsing here.
     */
    private String created_at;
    private String appeal_deadline;
    /**
     * Both ints default to 0 when the reply leaves them out, so a missing value cannot be told
     * apart from 0.
     */
    private int status;
    private int step;
    /**
     * This is null when no punishment is attached.
     */
    private ViolationPunishBean punish;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDriver_fine_money() {
        return driver_fine_money;
    }

    public void setDriver_fine_money(String driver_fine_money) {
        this.driver_fine_money = driver_fine_money;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAppeal_deadline() {
        return appeal_deadline;
    }

    public void setAppeal_deadline(String appeal_deadline) {
        this.appeal_deadline = appeal_deadline;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public ViolationPunishBean getPunish() {
        return punish;
    }

    public void setPunish(ViolationPunishBean punish) {
        this.punish = punish;
    }
}
