/*
 * Describes a vehicle with four text fields, all stored unchanged. There are no numeric or enum
 * fields, so values such as the colour are whatever text was received.
 */
package com.cyvetix.app.bean;

/**
 * 换车信息
 */
public class CarBean {

    /**
     * Kept as text, so every character of the plate number is stored as given.
     */
    private String car_number;
    private String car_color;
    private String car_comment_name;
    private String car_type_name;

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
}
