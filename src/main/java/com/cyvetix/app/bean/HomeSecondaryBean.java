/*
 * Holds the safety center data: two phone numbers, the ongoing trips grouped by date, a version
 * update record and the agreements still to sign. The values are held as given, with plain
 * accessors and no checks.
 */
package com.cyvetix.app.bean;

import java.util.List;

/**
 * 安全中心数据，首页与设置页共用
 */
public class HomeSecondaryBean {

    /**
     * Both phone numbers are text and are null when not sent, so check them before dialling.
     */
    private String safe_phone;
    private String service_phone;
    /**
     * Each ItineraryBean groups orders under one date, so walking this takes two loops: first the
     * dates, then each date's orders.
     */
    private List<ItineraryBean> incomplete_itinerary_List; // 进行中的行程
    /**
     * Null when the data carries no update object.
     */
    private VersionBean version_update;
    /**
     * The name ends in _List with a capital L, as does the itinerary field; a mapper that binds by
     * field name needs the key spelled exactly that way.
     */
    private List<AgreementBean> unsigned_agreement_List; // 未签署的协议

    public String getSafe_phone() {
        return safe_phone;
    }

    public void setSafe_phone(String safe_phone) {
        this.safe_phone = safe_phone;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public List<ItineraryBean> getIncomplete_itinerary_List() {
        return incomplete_itinerary_List;
    }

    public void setIncomplete_itinerary_List(List<ItineraryBean> incomplete_itinerary_List) {
        this.incomplete_itinerary_List = incomplete_itinerary_List;
    }

    public VersionBean getVersion_update() {
        return version_update;
    }

    public void setVersion_update(VersionBean version_update) {
        this.version_update = version_update;
    }

    public List<AgreementBean> getUnsigned_agreement_List() {
        return unsigned_agreement_List;
    }

    public void setUnsigned_agreement_List(List<AgreementBean> unsigned_agreement_List) {
        this.unsigned_agreement_List = unsigned_agreement_List;
    }
}
