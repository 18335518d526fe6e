/*
 * Holds the core record of one order. It carries identity and type, current and next status,
 * pricing and payment state, start and end addresses with their coordinate strings, and transport
 * details. It also holds coupons, a flight-info bean and the driving strategy for navigation.
 * Every accessor stores or returns its value unchanged. Numeric-looking values such as order_type,
 * pricing_type and km are Strings that callers must parse, while the status and payment codes are
 * ints that read 0 when unset.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable {

    /**
     * order_id : 00797050367925739521
     * order_type : 2
     * order_type_name : 包车
     * status_id : 3
     * status_name : 等待接单
     * pricing_type : 0
     * use_time : 0
     * next_status_id : 0
     * car_type: 大巴车
     * Platform: 飞机,
     * start_add: 起始空港地址,
     * start_poi: 纬度,经度,空港经度,空港纬度,空港名称,空港类型,空港code,,,
     * end_add: 终点地址,
     * end_poi: 纬度,经度,空港经度,空港纬度,空港名称,空港类型,空港code,,,
     * number: san0-0,	String	飞机航班号【当platform为2/3时，返回】-动车/高铁车次【当platform为4/5时，返回】-火车次【当platform为6时，返回】
     * time: 1923-12-12 12:12,	String	飞机/动车/高铁/火车【起飞时间/发车时间】【当platform为2/3/4/5/6时，返回】
     */

    private String order_id;
    /**
     * order_type is a String here but is compared as text. A value of "2" and an int 2 from
     * another source are not equal without conversion.
     */
    private String order_type;
    private String order_type_name;
    private String drive_price; // 接单司机佣金
    /**
     * next_status_id and status_id are both ints defaulting to 0. A record with no status set
     * cannot be told apart from one whose status is 0.
     */
    private int next_status_id;
    private String car_type;
    private String car_type_name;//车型
    private String charter_days;
    /**
     * pricing_type and use_time are kept as text even though the sample values are numeric.
     */
    private String pricing_type;
    private String use_time;
    private String start_add;//起始地点
    /**
     * start_poi and end_poi are each one string. Splitting them into their comma-separated parts
     * is left to callers, and a missing part shows up only when they split.
     */
    private String end_poi;// 终点经纬度
    private String end_add;// 终点地点
    private String number;//航班号
    private String time;//时间
    private String order_track_url;
    /**
     * platform is a String, so checks against the platform codes in the class header compare text.
     */
    private String platform; //车类型
    private String day_id; //日期id
    /**
     * km is text, so summing or comparing distances needs parsing first.
     */
    private String km;
    private String carriage; //单程、往返
    /**
     * The list may be null, and the getter hands back the same list the setter received.
     */
    private List<String> coupon; //优惠券

    private String start_poi;// 起始经纬度
    private String order_desc;  //订单描述（可null） ,
    private String oth_order_id;
    /**
     * An int, so it reads 0 when never set, which matches neither listed value (1 or 2). A check
     * like to_pay == 1 treats such an order as already paid.
     */
    private int to_pay; // 1-待支付  2-已支付,

    /**
     * Arrives preformatted for display. No duration or distance is parsed out of it here.
     */
    private String traveled_info; // 已行驶距离信息	string	展示格式为：已行驶时长 / 已行驶距离（字段示例：0.1时 9.0公里）【全局导航展示】
    /**
     * Held by reference and null unless set.
     */
    private OrderFlightInfoBean flight_info; // 取消订单-飞机航班信息
    private String status_name;

    private int status_id;

    /**
     * Only a display string. No countdown or time parsing happens in this bean.
     */
    private String sys_expect_book_time;// （代驾时生效）系统返回的预计接单时间，不为空时，展示字段，为倒计时时间（若时间为10：00，展示格式为：预计接单时间10:00）
    /**
     * Defaults to 0 when unset, the same as the value the comment lists for speed priority, so a
     * missing strategy reads as speed priority.
     */
    private int strategy; //实时算价-新版导航，驾车策略：0-速度优先;1-费用优先;2-距离优先

    public String getTraveled_info() {
        return traveled_info;
    }

    public void setTraveled_info(String traveled_info) {
        this.traveled_info = traveled_info;
    }

    public OrderFlightInfoBean getFlight_info() {
        return flight_info;
    }

    public void setFlight_info(OrderFlightInfoBean flight_info) {
        this.flight_info = flight_info;
    }

    /**
     * The to_pay accessors, like those for strategy and sys_expect_book_time, are interleaved with
     * other members. Their order has no effect.
     */
    public int getTo_pay() {
        return to_pay;
    }

    public String getSys_expect_book_time() {
        return sys_expect_book_time;
    }

    public void setSys_expect_book_time(String sys_expect_book_time) {
        this.sys_expect_book_time = sys_expect_book_time;
    }

    public void setTo_pay(int to_pay) {
        this.to_pay = to_pay;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public int getStrategy() {
        return strategy;
    }

    public String getDrive_price() {
        return drive_price;
    }

    public void setDrive_price(String drive_price) {
        this.drive_price = drive_price;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }


    public String getCarriage() {
        return carriage;
    }

    public void setCarriage(String carriage) {
        this.carriage = carriage;
    }

    public List<String> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<String> coupon) {
        this.coupon = coupon;
    }

    public String getPricing_type() {
        return pricing_type;
    }

    public void setPricing_type(String pricing_type) {
        this.pricing_type = pricing_type;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public int getNext_status_id() {
        return next_status_id;
    }

    public void setNext_status_id(int next_status_id) {
        this.next_status_id = next_status_id;
    }

    public String getStart_add() {
        return start_add;
    }

    public void setStart_add(String start_add) {
        this.start_add = start_add;
    }

    public String getEnd_add() {
        return end_add;
    }

    public void setEnd_add(String end_add) {
        this.end_add = end_add;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public String getStart_poi() {
        return start_poi;
    }

    public void setStart_poi(String start_poi) {
        this.start_poi = start_poi;
    }

    public String getEnd_poi() {
        return end_poi;
    }

    public void setEnd_poi(String end_poi) {
        this.end_poi = end_poi;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getOrder_track_url() {
        return order_track_url;
    }

    public void setOrder_track_url(String order_track_url) {
        this.order_track_url = order_track_url;
    }

    public String getDay_id() {
        return day_id;
    }

    public void setDay_id(String day_id) {
        this.day_id = day_id;
    }

    public String getOth_order_id() {
        return oth_order_id;
    }

    public void setOth_order_id(String oth_order_id) {
        this.oth_order_id = oth_order_id;
    }

    public String getCharter_days() {
        return charter_days;
    }

    public void setCharter_days(String charter_days) {
        this.charter_days = charter_days;
    }
}
