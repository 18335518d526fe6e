/*
 * Holds a title, an optional describe text and an is_change boolean for an order change prompt.
 * Like OrderGrabbingBean, it does not implement Serializable.
 */
package com.cyvetix.app.bean;

public class OrderPhoneBean {

    /**
     * describe : （可未空，默认为空）
     * is_change : true
     * title : 改修订单结束地址
     */

    private String describe;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean is_change;
    private String title;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * The getter name comes from adding "is" to the is_change field.
     */
    public boolean isIs_change() {
        return is_change;
    }

    public void setIs_change(boolean is_change) {
        this.is_change = is_change;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
