/*
 * Describes one section of driving data: a title, a subtitle and a list of rows of the nested
 * DriveDataItemBean type. The row's type picks its layout. For type 1, the current and max text
 * must parse as numbers, while the title, subtitle and content carry the other text. The outer
 * bean only stores the list and returns it, without copying it.
 */
package com.cyvetix.app.bean;

import java.util.List;

public class DriveDataBean {

    private String title;
    private String subtitle;
    /**
     * Rows are kept in the order given; the list is null when absent, so check before iterating.
     */
    private List<DriveDataItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<DriveDataItemBean> getList() {
        return list;
    }

    public void setList(List<DriveDataItemBean> list) {
        this.list = list;
    }

    /**
     * type 1 为带进度条的整行，current/max 必须是数字文本
     */
    public static class DriveDataItemBean {

        /**
         * Only 1 has a documented meaning; any other value is left to whatever renders the row.
         */
        private int type;
        private String title;
        private String subtitle;
        /**
         * Text, not a number: on a type 1 row it is parsed with max, and a non-numeric value makes
         * that parse fail.
         */
        private String current;
        private String max;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
