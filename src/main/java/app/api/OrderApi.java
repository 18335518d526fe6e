/*
 * Declares the order endpoints of a Retrofit service. Each method maps to a relative path resolved
 * against the client's base URL and returns an RxJava Observable of a BaseResponse that wraps the
 * typed payload. Reads of single records and lists mostly use GET with query parameters, while
 * updates and several lookups use form-encoded POST, with either named fields or a map the caller
 * builds. No request is sent until the returned Observable is subscribed. Every method with named
 * parameters passes a uid.
 */
package app.api;

import com.cyvetix.app.bean.ChatBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeSettlementBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderDetailBean;
import com.cyvetix.app.bean.OrderGrabbingBean;
import com.cyvetix.app.bean.OrderReassignmentAmountBean;
import com.cyvetix.app.bean.OrderReassignmentBean;
import com.cyvetix.app.bean.OrderReassignmentDetailBean;
import com.cyvetix.app.bean.OrderStatusBean;
import com.cyvetix.app.bean.ProblemReportBean;
import com.cyvetix.app.bean.ProblemReportDetailBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.SurchargeBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {

    /**
     * uid and order_id are appended as query parameters. Retrofit omits a null query value from
     * the URL rather than sending an empty one.
     */
    @GET("drive-order-info")
    Observable<BaseResponse<OrderDetailBean>> getOrderDetail(
            @Query("uid") String uid,
            @Query("order_id") String orderId
    );

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, key or value with
     * IllegalArgumentException when the call is built, so callers must leave out absent entries
     * instead of putting null.
     */
    @FormUrlEncoded
    @POST("drive-order-update")
    Observable<BaseResponse<OrderStatusBean>> updateOrderStatus(
            @FieldMap Map<String, String> map
    );

    /**
     * Same uid and order_id form pair as the other per-order POSTs, but the result is parsed as an
     * OrderGrabbingBean.
     */
    @FormUrlEncoded
    @POST("drive-order-grabbing")
    Observable<BaseResponse<OrderGrabbingBean>> grabOrder(
            @Field("uid") String uid,
            @Field("order_id") String orderId
    );

    @FormUrlEncoded
    @POST("drive-order-real-time-amount")
    Observable<BaseResponse<OrderChargeRealBean>> getOrderRealTimeAmount(
            @Field("uid") String uid,
            @Field("order_id") String orderId
    );

    @FormUrlEncoded
    @POST("drive-order-driver-cancel")
    Observable<BaseResponse<StringBean>> cancelOrderByDriver(
            @Field("uid") String uid,
            @Field("order_id") String orderId
    );

    /**
     * Subject to the same null rules for FieldMap as updateOrderStatus.
     */
    @FormUrlEncoded
    @POST("update-transfer-amount")
    Observable<BaseResponse<StringBean>> updateTransferAmount(
            @FieldMap Map<String, String> map
    );

    /**
     * page is a primitive int, so it is always sent. A null start_time or end_time is dropped from
     * the query string.
     */
    @GET("drive-order-list")
    Observable<BaseResponse<List<OrderBean>>> getOrderList(
            @Query("uid") String uid,
            @Query("page") int page,
            @Query("start_time") String startTime,
            @Query("end_time") String endTime
    );

    @FormUrlEncoded
    @POST("drive-report-info")
    Observable<BaseResponse<ProblemReportDetailBean>> getProblemReportDetail(
            @Field("uid") String uid,
            @Field("report_id") String reportId
    );

    /**
     * Paging values go in the form body here, not the URL. Both page and limit are primitives and
     * are always present.
     */
    @FormUrlEncoded
    @POST("drive-reassignment-list")
    Observable<BaseResponse<List<OrderReassignmentBean>>> getReassignmentList(
            @Field("uid") String uid,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("drive-update-drive-status")
    Observable<BaseResponse<StringBean>> updateDriveStatus(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("drive-order-report")
    Observable<BaseResponse<StringBean>> reportOrder(
            @FieldMap Map<String, String> map
    );

    /**
     * Both coordinates are plain Strings sent as named fields, so a caller that swaps the
     * longitude and latitude arguments still compiles and sends the wrong values.
     */
    @FormUrlEncoded
    @POST("drive-order-nav-offset")
    Observable<BaseResponse<StringBean>> updateNavOffset(
            @Field("uid") String uid,
            @Field("order_id") String orderId,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude
    );

    @GET("drive-order-chartered-price-rules")
    Observable<BaseResponse<OrderChargeCharterBean>> getCharterPriceRules(
            @Query("uid") String uid,
            @Query("order_id") String orderId
    );

    /**
     * Takes only uid, with no page or limit, unlike the reassignment and order-id lists.
     */
    @FormUrlEncoded
    @POST("drive-report-list")
    Observable<BaseResponse<List<ProblemReportBean>>> getProblemReportList(
            @Field("uid") String uid
    );

    @GET("transfer-amount-info")
    Observable<BaseResponse<OrderChargeTollBean>> getTransferAmountInfo(
            @Query("uid") String uid,
            @Query("order_id") String orderId
    );

    /**
     * Has the same form-encoded paging shape as getReassignmentList but returns OrderBean items.
     */
    @FormUrlEncoded
    @POST("drive-order-id-list")
    Observable<BaseResponse<List<OrderBean>>> getOrderIdList(
            @Field("uid") String uid,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("drive-report-revoke")
    Observable<BaseResponse<ProblemReportDetailBean>> revokeProblemReport(
            @Field("uid") String uid,
            @Field("report_id") String reportId
    );

    /**
     * type travels as a free-form String field. The endpoint checks no allowed values here.
     */
    @FormUrlEncoded
    @POST("drive-confirmed-amount")
    Observable<BaseResponse<OrderReassignmentAmountBean>> getConfirmedAmount(
            @Field("uid") String uid,
            @Field("order_id") String orderId,
            @Field("type") String type
    );

    /**
     * Fetches the chat history for one order, and sendImMessage below returns the single ChatBean
     * that was sent.
     */
    @GET("drive-order-im-list")
    Observable<BaseResponse<List<ChatBean>>> getOrderChatList(
            @Query("uid") String uid,
            @Query("order_id") String orderId
    );

    /**
     * Pages by page alone; no limit parameter is sent.
     */
    @GET("drive-carpooling-order-list")
    Observable<BaseResponse<List<OrderBean>>> getCarpoolingOrderList(
            @Query("uid") String uid,
            @Query("page") int page
    );

    @FormUrlEncoded
    @POST("drive-order-settlement")
    Observable<BaseResponse<OrderChargeSettlementBean>> getOrderSettlement(
            @Field("uid") String uid,
            @Field("order_id") String orderId
    );

    /**
     * Unlike getOrderDetail, the payload is a list of OrderDetailBean for the one order_id.
     */
    @GET("drive-carpooling-order-info")
    Observable<BaseResponse<List<OrderDetailBean>>> getCarpoolingOrderInfo(
            @Query("uid") String uid,
            @Query("order_id") String orderId
    );

    /**
     * content is form-encoded by Retrofit, so spaces and non-ASCII text need no escaping by the
     * caller.
     */
    @FormUrlEncoded
    @POST("drive-nav-announcement-log")
    Observable<BaseResponse<StringBean>> logNavAnnouncement(
            @Field("uid") String uid,
            @Field("order_id") String orderId,
            @Field("content") String content
    );

    @FormUrlEncoded
    @POST("drive-reassignment-info")
    Observable<BaseResponse<OrderReassignmentDetailBean>> getReassignmentInfo(
            @Field("uid") String uid,
            @Field("reassignment_id") String reassignmentId
    );

    @FormUrlEncoded
    @POST("drive-order-im-start-notice")
    Observable<BaseResponse<StringBean>> sendImStartNotice(
            @Field("uid") String uid,
            @Field("order_id") String orderId
    );

    /**
     * Same null-free map rule. The response is a SurchargeBean, not the plain StringBean of the
     * other map updates.
     */
    @FormUrlEncoded
    @POST("drive-order-update-chartered-amount")
    Observable<BaseResponse<SurchargeBean>> updateCharteredAmount(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("drive-order-update-real-time-amount")
    Observable<BaseResponse<StringBean>> updateRealTimeAmount(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("drive-order-reassignment")
    Observable<BaseResponse<StringBean>> reassignOrder(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("drive-order-im-send")
    Observable<BaseResponse<ChatBean>> sendImMessage(
            @Field("uid") String uid,
            @Field("order_id") String orderId,
            @Field("content") String content
    );
}
