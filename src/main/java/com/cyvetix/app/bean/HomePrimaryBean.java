/*
 * Carries the main home page data: driver counters as text, a row of int switches, voice prompt
 * texts, and lists for advertisements, notices, reminders, payments, unserved orders and alert
 * windows, plus a reward object. Every field is read and written through plain accessors with no
 * checks. Because the switches are ints, a field missing from the data reads as 0. For
 * is_have_template_url, 0 means no template is on file. For the switches that use 1, 0 reads as
 * off, and for is_swipe it is not the allowing value. List fields stay null when absent, so
 * callers must null-check before iterating.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 首页主数据。is_* 开关为 int：多数以 1 表示开启；is_have_template_url 为 0 表示尚未上传人脸模板；is_swipe 为 2 表示允许滑动
 */
public class HomePrimaryBean {

    private int is_online; // 1 表示出车中
    /**
     * The counters are kept as text so they can be shown as sent; parse them before doing any
     * arithmetic.
     */
    private String receiving_total; // 接单总数
    private String turnovers_today; // 今日流水
    private String driving_time; // 驾驶时长
    /**
     * The switches from here to is_white are ints, so compare each with its expected value rather
     * than treating any nonzero value as on, because is_swipe uses 2 and an absent field gives 0.
     */
    private int is_clock_in;
    private int is_face;
    /**
     * Reads 0 both when the server sends 0 and when the field is absent, so a missing value looks
     * the same as a missing template.
     */
    private int is_have_template_url;
    private int is_license_plate;
    private int is_show_rank;
    private int is_show_timeout;
    /**
     * When checking whether swiping is allowed, test against 2, not 1.
     */
    private int is_swipe;
    private int is_white;
    /**
     * The voice prompt texts here and below are null when not sent; check each before passing it
     * on for playback.
     */
    private String start_voice_prompts;
    private String end_voice_prompts;
    private String other_voice_prompts;
    private String almost_complete_voice_prompts;
    private String face_template_tip;
    private List<AdvertisementBean> advertisement_list;
    private List<NoticeBean> notice_list;
    private List<HomeRemindBean> remind_list;
    /**
     * Reuses NoticeBean, so each entry carries id, title, subtitle, content, created_at, category
     * and is_read, and some of these may be unused for payments.
     */
    private List<NoticeBean> payment_list; // 待付款
    /**
     * Reuses the full OrderBean shape for each unserved order.
     */
    private List<OrderBean> not_service_order_list; // 未服务订单
    /**
     * A single object, not a list, despite the field name.
     */
    private RewardListBean reward_list;
    /**
     * Each entry is only a title and content pair.
     */
    private List<HomeAlertBean> alert_window_list;

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public String getReceiving_total() {
        return receiving_total;
    }

    public void setReceiving_total(String receiving_total) {
        this.receiving_total = receiving_total;
    }

    public String getTurnovers_today() {
        return turnovers_today;
    }

    public void setTurnovers_today(String turnovers_today) {
        this.turnovers_today = turnovers_today;
    }

    public String getDriving_time() {
        return driving_time;
    }

    public void setDriving_time(String driving_time) {
        this.driving_time = driving_time;
    }

    public int getIs_clock_in() {
        return is_clock_in;
    }

    public void setIs_clock_in(int is_clock_in) {
        this.is_clock_in = is_clock_in;
    }

    public int getIs_face() {
        return is_face;
    }

    public void setIs_face(int is_face) {
        this.is_face = is_face;
    }

    public int getIs_have_template_url() {
        return is_have_template_url;
    }

    public void setIs_have_template_url(int is_have_template_url) {
        this.is_have_template_url = is_have_template_url;
    }

    public int getIs_license_plate() {
        return is_license_plate;
    }

    public void setIs_license_plate(int is_license_plate) {
        this.is_license_plate = is_license_plate;
    }

    public int getIs_show_rank() {
        return is_show_rank;
    }

    public void setIs_show_rank(int is_show_rank) {
        this.is_show_rank = is_show_rank;
    }

    public int getIs_show_timeout() {
        return is_show_timeout;
    }

    public void setIs_show_timeout(int is_show_timeout) {
        this.is_show_timeout = is_show_timeout;
    }

    public int getIs_swipe() {
        return is_swipe;
    }

    public void setIs_swipe(int is_swipe) {
        this.is_swipe = is_swipe;
    }

    public int getIs_white() {
        return is_white;
    }

    public void setIs_white(int is_white) {
        this.is_white = is_white;
    }

    public String getStart_voice_prompts() {
        return start_voice_prompts;
    }

    public void setStart_voice_prompts(String start_voice_prompts) {
        this.start_voice_prompts = start_voice_prompts;
    }

    public String getEnd_voice_prompts() {
        return end_voice_prompts;
    }

    public void setEnd_voice_prompts(String end_voice_prompts) {
        this.end_voice_prompts = end_voice_prompts;
    }

    public String getOther_voice_prompts() {
        return other_voice_prompts;
    }

    public void setOther_voice_prompts(String other_voice_prompts) {
        this.other_voice_prompts = other_voice_prompts;
    }

    public String getAlmost_complete_voice_prompts() {
        return almost_complete_voice_prompts;
    }

    public void setAlmost_complete_voice_prompts(String almost_complete_voice_prompts) {
        this.almost_complete_voice_prompts = almost_complete_voice_prompts;
    }

    public String getFace_template_tip() {
        return face_template_tip;
    }

    public void setFace_template_tip(String face_template_tip) {
        this.face_template_tip = face_template_tip;
    }

    public List<AdvertisementBean> getAdvertisement_list() {
        return advertisement_list;
    }

    public void setAdvertisement_list(List<AdvertisementBean> advertisement_list) {
        this.advertisement_list = advertisement_list;
    }

    public List<NoticeBean> getNotice_list() {
        return notice_list;
    }

    public void setNotice_list(List<NoticeBean> notice_list) {
        this.notice_list = notice_list;
    }

    public List<HomeRemindBean> getRemind_list() {
        return remind_list;
    }

    public void setRemind_list(List<HomeRemindBean> remind_list) {
        this.remind_list = remind_list;
    }

    public List<NoticeBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<NoticeBean> payment_list) {
        this.payment_list = payment_list;
    }

    public List<OrderBean> getNot_service_order_list() {
        return not_service_order_list;
    }

    public void setNot_service_order_list(List<OrderBean> not_service_order_list) {
        this.not_service_order_list = not_service_order_list;
    }

    public RewardListBean getReward_list() {
        return reward_list;
    }

    public void setReward_list(RewardListBean reward_list) {
        this.reward_list = reward_list;
    }

    public List<HomeAlertBean> getAlert_window_list() {
        return alert_window_list;
    }

    public void setAlert_window_list(List<HomeAlertBean> alert_window_list) {
        this.alert_window_list = alert_window_list;
    }
}
