/*
 * Holds the day's turnover reply: a total kept as display text and the list of entries, each a
 * TurnoversFlowBean.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 当日流水（drive-turnovers-today-info）；流水页显示当日合计和每一笔流水
 */
public class TurnoversBean {

    private String total; // 当日合计，按服务端给的文本原样显示
    /**
     * This is null when the reply has no list; nothing here swaps in an empty list.
     */
    private List<TurnoversFlowBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<TurnoversFlowBean> getList() {
        return list;
    }

    public void setList(List<TurnoversFlowBean> list) {
        this.list = list;
    }
}
