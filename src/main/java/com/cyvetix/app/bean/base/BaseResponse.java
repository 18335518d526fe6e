/*
 * Wraps every server reply as a code, a message and a typed payload T. It is Serializable, but
 * putting one into an Intent also needs T's class to be Serializable.
 */
package com.cyvetix.app.bean.base;

import java.io.Serializable;

/**
 * The server's reply envelope. code is text: callers treat only "OK" as success, and an empty or
 * missing code as failure. data stays null when never set.
 */
public class BaseResponse<T> implements Serializable {

    /**
     * code : OK
     * message : 提示信息
     * data : {}
     */

    private String code;
    /**
     * WithdrawalDialogPresenter copies this message into the failed reply it builds when the code
     * check fails.
     */
    private String message;
    /**
     * The payload type is chosen per call, for example StringBean or AccountManageBean.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
