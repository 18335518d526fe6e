/*
 * Carries a single text value, phone_code, from replies such as the code-sending and code-checking
 * calls.
 */
package com.cyvetix.app.bean;

/**
 * 只带一个文本值的响应
 */
public class StringBean {

    private String phone_code;

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }
}
