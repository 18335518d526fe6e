/*
 * Collects the personal-center data: the driver's name and head image, team, current car details,
 * two edit-permission flags, an optional car-change record and a list of coloured tags. The flags
 * are ints, so a flag that is never set reads as 0. By the flag comments, 0 means that editing is
 * not allowed. The reference fields start as null, and no defaults are filled in here.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 个人中心
 */
public class PersonalBean {

    private String head_img_url;
    private String drive_name;
    private String team_name;
    /**
     * The plate, colour, model and type are stored as separate strings. No combined display text
     * is built in this class.
     */
    private String car_number;
    private String car_color;
    private String car_comment_name;
    private String car_type_name;
    /**
     * Read separately from is_update_car_info. Allowing edits to personal info says nothing about
     * editing car info.
     */
    private int is_update_drive_info; // 1 表示可修改个人信息
    private int is_update_car_info; // 1 表示可修改车辆信息
    private CarBean change_car_info; // 换车信息，可能为 null
    /**
     * Not initialised here, so it is null until set. A caller that loops over it must handle null
     * as well as an empty list.
     */
    private List<PersonalTagBean> tag_list;

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public String getDrive_name() {
        return drive_name;
    }

    public void setDrive_name(String drive_name) {
        this.drive_name = drive_name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_comment_name() {
        return car_comment_name;
    }

    public void setCar_comment_name(String car_comment_name) {
        this.car_comment_name = car_comment_name;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public int getIs_update_drive_info() {
        return is_update_drive_info;
    }

    public void setIs_update_drive_info(int is_update_drive_info) {
        this.is_update_drive_info = is_update_drive_info;
    }

    public int getIs_update_car_info() {
        return is_update_car_info;
    }

    public void setIs_update_car_info(int is_update_car_info) {
        this.is_update_car_info = is_update_car_info;
    }

    public CarBean getChange_car_info() {
        return change_car_info;
    }

    public void setChange_car_info(CarBean change_car_info) {
        this.change_car_info = change_car_info;
    }

    public List<PersonalTagBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<PersonalTagBean> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * One tag made of a text value and a colour string. The colour's format is not checked here.
     */
    public static class PersonalTagBean {

        private String value;
        private String color; // 标签颜色

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
