/*
 * Holds one row of the pricing list: its kind, its submit key, the user's input with its limit and
 * decimal places, and the unit-price data behind a computed amount. Every value except type and
 * the two scales is kept as text, so numbers are parsed only when read, as getInputContentFormat
 * does with BigDecimal. Rows are mutable and are filled one field at a time. Nothing here
 * recomputes computeResult when inputContent changes, so the two only match if the caller updates
 * both.
 */
package com.cyvetix.app.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 计价页的一行（本地数据）。type 0 为分组标题，1 为按单价计费的输入（超时时长、超公里数），2 为金额输入。
 * computeFee 不为空时提交 "输入值,computeResult"；超时时长的默认值放在 overtimeMinutes
 */
public class OrderChargeAdapterBean {

    /**
     * An int that is never set stays 0, so such a row is treated as a title row.
     */
    private int type;
    private String key; // 提交参数名，标题行为空
    private String title;
    private String inputContent; // 输入值
    private String inputLimit; // 输入上限
    private int inputScale; // 输入保留的小数位
    private String inputUnit; // 单位，如 分钟、公里、元
    private String defaultValue; // 后台给的默认值
    private String computeFee; // 单价
    private String computeUnitConvert; // 超时时间单位
    private String freeWaitDuration; // 免费等待时长
    private int computeScale; // 计算结果保留的小数位
    /**
     * Set from outside as text. No code in this class derives it from computeFee and inputContent.
     */
    private String computeResult;
    private String overtimeMinutes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getInputLimit() {
        return inputLimit;
    }

    public void setInputLimit(String inputLimit) {
        this.inputLimit = inputLimit;
    }

    public int getInputScale() {
        return inputScale;
    }

    public void setInputScale(int inputScale) {
        this.inputScale = inputScale;
    }

    public String getInputUnit() {
        return inputUnit;
    }

    public void setInputUnit(String inputUnit) {
        this.inputUnit = inputUnit;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getComputeFee() {
        return computeFee;
    }

    public void setComputeFee(String computeFee) {
        this.computeFee = computeFee;
    }

    public String getComputeUnitConvert() {
        return computeUnitConvert;
    }

    public void setComputeUnitConvert(String computeUnitConvert) {
        this.computeUnitConvert = computeUnitConvert;
    }

    public String getFreeWaitDuration() {
        return freeWaitDuration;
    }

    public void setFreeWaitDuration(String freeWaitDuration) {
        this.freeWaitDuration = freeWaitDuration;
    }

    public int getComputeScale() {
        return computeScale;
    }

    public void setComputeScale(int computeScale) {
        this.computeScale = computeScale;
    }

    public String getComputeResult() {
        return computeResult;
    }

    public void setComputeResult(String computeResult) {
        this.computeResult = computeResult;
    }

    public String getOvertimeMinutes() {
        return overtimeMinutes;
    }

    public void setOvertimeMinutes(String overtimeMinutes) {
        this.overtimeMinutes = overtimeMinutes;
    }

    /**
     * inputContent rounded half-up to inputScale decimals, as sent to the server; an empty input
     * counts as 0. For example "12.5" with scale 2 gives "12.50". Non-numeric text throws
     * NumberFormatException.
     */
    public String getInputContentFormat() {
        // Both null and "" become "0", so an empty field gives "0" at the row's scale; with
        // inputScale 2 that is "0.00".
        String content = inputContent == null || inputContent.isEmpty() ? "0" : inputContent;
        // HALF_UP rounds "12.345" at scale 2 to "12.35". With inputScale left at 0, "12.5" becomes
        // "13". toPlainString keeps the result out of exponent form, so "1E+3" at scale 0 gives
        // "1000". inputLimit is not checked here.
        return new BigDecimal(content).setScale(inputScale, RoundingMode.HALF_UP).toPlainString();
    }
}
