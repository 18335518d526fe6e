/*
 * Holds a passenger's name, full phone and phone tail. It also has a toString that prints all
 * three fields.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;

public class OrderPassengerInfoBean implements Serializable {

    private String name;
    private String phone;
    /**
     * phone_tail is stored separately from phone, so nothing here keeps the two consistent.
     */
    private String phone_tail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone_tail() {
        return phone_tail;
    }

    public void setPhone_tail(String phone_tail) {
        this.phone_tail = phone_tail;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes. A null field prints as the text null inside
        // them, so a missing name gives name='null'. The full phone number appears in the output.
        return "OrderPassengerInfoBean{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", phone_tail='" + phone_tail + '\'' +
                '}';
    }
}
