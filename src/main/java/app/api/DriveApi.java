/*
 * Declares the Retrofit service for the driver's own data: notices and messages, account, bill and
 * withdrawal records, violations and appeals, classroom courses and exams, activities and rewards,
 * itinerary, daily photo checks, rental stores and statistics such as driving time, service points
 * and heat map. Every method is a single HTTP call described by annotations and returns a cold
 * RxJava 3 Observable of a BaseResponse, so nothing is sent until subscription. Reads mostly use
 * GET with query parameters. Writes use form-encoded POST with either named fields or a
 * caller-built FieldMap. Paged calls take limit and page as ints, which are always sent because
 * primitives cannot be null.
 */
package app.api;

import com.cyvetix.app.bean.AccountBean;
import com.cyvetix.app.bean.AccountBillBean;
import com.cyvetix.app.bean.AccountDetailBean;
import com.cyvetix.app.bean.AccountListBean;
import com.cyvetix.app.bean.AccountManageBean;
import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.bean.CarBean;
import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.bean.ClassroomExamBean;
import com.cyvetix.app.bean.ClassroomExamItemBean;
import com.cyvetix.app.bean.ClassroomExamResultBean;
import com.cyvetix.app.bean.ClassroomInfoBean;
import com.cyvetix.app.bean.ClassroomListBean;
import com.cyvetix.app.bean.ContactTeamBean;
import com.cyvetix.app.bean.DriveDataBean;
import com.cyvetix.app.bean.DrivingTimeBean;
import com.cyvetix.app.bean.HeatLatLngBean;
import com.cyvetix.app.bean.HomeSecondaryBean;
import com.cyvetix.app.bean.ItineraryBean;
import com.cyvetix.app.bean.ListeningTestBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.NoticeBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.PersonalBean;
import com.cyvetix.app.bean.RegisterBean;
import com.cyvetix.app.bean.RentalCarBean;
import com.cyvetix.app.bean.RewardDetailInviteBean;
import com.cyvetix.app.bean.RewardDetailPrizeDurationBean;
import com.cyvetix.app.bean.RewardDetailPrizeSingleBean;
import com.cyvetix.app.bean.RewardListBean;
import com.cyvetix.app.bean.RewardRecommendBean;
import com.cyvetix.app.bean.ServicePointsBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.TurnoversBean;
import com.cyvetix.app.bean.TurnoversFlowBean;
import com.cyvetix.app.bean.ViolationDetailBean;
import com.cyvetix.app.bean.ViolationInfoBean;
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
import retrofit2.http.QueryMap;

/**
 * Argument order is not uniform. getUndrawnOrders and getExamResults take page before limit, while
 * the other paged calls take limit before page. Both are ints, so swapping them still compiles and
 * quietly requests the wrong page or size. Several Java names differ from the wire names: platform
 * goes out as type, nickname as name, amount as money and orderIds as ids. drive-activity-detail
 * is read into three different bean types, so the caller must pick the method matching the
 * activity. FieldMap methods leave the keys to the caller, and Retrofit rejects a null key or
 * value with IllegalArgumentException.
 */
public interface DriveApi {

    //drive-notice: 获取公告
    @GET("drive-notice")
    Observable<BaseResponse<List<NoticeBean>>> getNoticeList(@Query("uid") String uid,
                                                             @Query("limit") int limit,
                                                             @Query("page") int page);

    //drive-notice-info: 获取公告详情
    @GET("drive-notice-info")
    Observable<BaseResponse<NoticeBean>> getNoticeInfo(@Query("uid") String uid, @Query("id") String id);

    //drive-personal-my-account-info:我的账户
    @GET("drive-personal-my-account-info")
    Observable<BaseResponse<AccountBean>> getAccountInfo(@Query("uid") String uid,
                                                         @Query("limit") int limit,
                                                         @Query("page") int page,
                                                         @Query("year") String year,
                                                         @Query("month") String month);

    //drive-personal-my-account-withdrawal-info:我的账户提现记录
    @GET("drive-personal-my-account-withdrawal-info")
    Observable<BaseResponse<AccountBean>> getWithdrawalInfo(@Query("uid") String uid,
                                                            @Query("limit") int limit,
                                                            @Query("page") int page,
                                                            @Query("year") String year,
                                                            @Query("month") String month);

    //drive-personal-my-account-undrawn-order:账户管理中未提现订单
    @GET("drive-personal-my-account-undrawn-order")
    Observable<BaseResponse<List<AccountListBean>>> getUndrawnOrders(@Query("uid") String uid,
                                                                     @Query("page") int page,
                                                                     @Query("limit") int limit);

    //drive-personal-my-account-management:账户管理
    @GET("drive-personal-my-account-management")
    Observable<BaseResponse<AccountManageBean>> getAccountManagement(@Query("uid") String uid);

    //drive-personal-info: 个人中心
    @GET("drive-personal-info")
    Observable<BaseResponse<PersonalBean>> getPersonalInfo(@Query("uid") String uid);

    //drive-personal-get-team-phone: 获取“联系组长”手机号配置
    @GET("drive-personal-get-team-phone")
    Observable<BaseResponse<ContactTeamBean>> getTeamPhone(@Query("uid") String uid);

    //drive-personal-my-account-details: “我的账户”中详情
    @GET("drive-personal-my-account-details")
    Observable<BaseResponse<AccountDetailBean>> getAccountDetail(@Query("uid") String uid,
                                                                 @Query("statement_id") String statement_id);

    //drive-personal-security-center: 个人中心“安全管理”
    @GET("drive-personal-security-center")
    Observable<BaseResponse<HomeSecondaryBean>> getSecurityCenter(@Query("uid") String uid);

    //drive-personal-hear-single-testing： 个人中心 听单测试单
    @GET("drive-personal-hear-single-testing")
    Observable<BaseResponse<ListeningTestBean>> getListeningTest(@Query("uid") String uid);

    //drive-violation-info: 违规详情
    @GET("drive-violation-info")
    Observable<BaseResponse<ViolationDetailBean>> getViolationDetail(@Query("uid") String uid,
                                                                     @Query("id") String id,
                                                                     @Query("type") String platform);

    //drive-turnovers-today-info:流水详情
    @FormUrlEncoded
    @POST("drive-turnovers-today-info")
    Observable<BaseResponse<TurnoversBean>> getTurnoversToday(@Field("uid") String uid,
                                                              @Field("date") String date);

    //drive-driving-duration-list: 驾驶时长列表
    @GET("drive-driving-duration-list")
    Observable<BaseResponse<List<TurnoversFlowBean>>> getDrivingDurations(@Query("uid") String uid);

    //drive-violation-list:获取违规列表
    @GET("drive-violation-list")
    Observable<BaseResponse<List<ViolationInfoBean>>> getViolationList(@Query("uid") String uid,
                                                                       @Query("limit") int limit,
                                                                       @Query("page") int page,
                                                                       @Query("type") String type);

    //drive-change-info：换车信息
    @GET("drive-change-info")
    Observable<BaseResponse<CarBean>> getChangeInfo(@Query("uid") String uid);

    //car-rental-store：租车门店
    @GET("car-rental-store")
    Observable<BaseResponse<List<RentalCarBean>>> getRentalCarStores(@QueryMap Map<String, String> map);

    //drive-order-call:订单电话
    @FormUrlEncoded
    @POST("drive-order-call")
    Observable<BaseResponse<NothingBean>> callOrder(@FieldMap Map<String, String> map);

    //drive-bill-info: 账单统计
    @FormUrlEncoded
    @POST("drive-bill-info")
    Observable<BaseResponse<AccountBillBean>> getBillInfo(@Field("uid") String uid,
                                                          @Field("limit") int limit,
                                                          @Field("page") int page,
                                                          @Field("start_time") String startTime,
                                                          @Field("end_time") String endTime);

    //drive-message-title: 消息中心标题
    @GET("drive-message-title")
    Observable<BaseResponse<List<NoticeBean>>> getMessageTitles(@Query("uid") String uid);

    //drive-message-list: 对应标题下消息列表
    @GET("drive-message-list")
    Observable<BaseResponse<List<NoticeBean>>> getMessageList(@Query("uid") String uid,
                                                              @Query("limit") int limit,
                                                              @Query("page") int page,
                                                              @Query("class_id") int class_id);

    //drive-message-info:消息中心详情
    @GET("drive-message-info")
    Observable<BaseResponse<NoticeBean>> getMessageInfo(@Query("uid") String uid,
                                                        @Query("id") String id);

    //drive-message-list: 获得所有消息
    @GET("drive-message-list")
    Observable<BaseResponse<List<NoticeBean>>> getMessages(@Query("uid") String uid,
                                                           @Query("limit") int limit,
                                                           @Query("page") int page);

    //daily-cert-photo-rule:拍照规则
    @GET("daily-cert-photo-rule")
    Observable<BaseResponse<List<RegisterBean>>> getDailyCertPhotoRules(@Query("uid") String uid);

    //daily-cert-photo: 提交脸部图片
    @FormUrlEncoded
    @POST("daily-cert-photo")
    Observable<BaseResponse<NothingBean>> submitDailyCertPhoto(@FieldMap Map<String, String> map);

    //drive-driving-time: 驾驶时长
    @GET("drive-driving-time")
    Observable<BaseResponse<DrivingTimeBean>> getDrivingTime(@Query("uid") String uid);

    //drive-service-points-info: 服务分
    @FormUrlEncoded
    @POST("drive-service-points-info")
    Observable<BaseResponse<ServicePointsBean>> getServicePoints(@Field("uid") String uid);

    //drive-data: 获取配送数据
    @GET("drive-data")
    Observable<BaseResponse<List<DriveDataBean>>> getDriveData(@Query("uid") String uid);

    //drive-personal-my-account-add-alipay:添加支付宝账户
    @FormUrlEncoded
    @POST("drive-personal-my-account-add-alipay")
    Observable<BaseResponse<AccountManageBean>> addAlipayAccount(@Field("uid") String uid,
                                                                 @Field("alipay_account") String accountName);

    //drive-personal-my-itinerary: 我的行程
    @GET("drive-personal-my-itinerary")
    Observable<BaseResponse<List<ItineraryBean>>> getItineraryByStatus(@Query("uid") String uid,
                                                                       @Query("status") String status);

    //drive-personal-my-itinerary: 我的行程
    @GET("drive-personal-my-itinerary")
    Observable<BaseResponse<List<ItineraryBean>>> getItinerary(@QueryMap Map<String, String> map);

    //drive-personal-my-withdrawal:提现
    @FormUrlEncoded
    @POST("drive-personal-my-withdrawal")
    Observable<BaseResponse<AccountManageBean>> submitWithdrawal(@Field("uid") String uid,
                                                                 @Field("name") String nickname,
                                                                 @Field("money") String amount,
                                                                 @Field("service_fee") String serviceFee,
                                                                 @Field("ids") String orderIds);

    //drive-personal-my-account-withdrawal:账户提现
    @FormUrlEncoded
    @POST("drive-personal-my-account-withdrawal")
    Observable<BaseResponse<AccountManageBean>> requestWithdrawal(@Field("uid") String uid);

    //drive-exam-info:获取题库相关信息
    @GET("drive-exam-info")
    Observable<BaseResponse<ClassroomExamBean>> getExamInfo(@Query("uid") String uid,
                                                            @Query("exam_id") String exam_id);

    //drive-exam-complete:答题
    @FormUrlEncoded
    @POST("drive-exam-complete")
    Observable<BaseResponse<ClassroomInfoBean>> completeExam(@FieldMap Map<String, String> map);

    //drive-exam-answer-list:获取答题记录列表
    @GET("drive-exam-answer-list")
    Observable<BaseResponse<List<ClassroomExamResultBean>>> getExamResults(@Query("uid") String uid,
                                                                           @Query("page") int page,
                                                                           @Query("limit") int limit,
                                                                           @Query("exam_id") String exam_id);

    //drive-exam-answer-info: 获取答题详情
    @GET("drive-exam-answer-info")
    Observable<BaseResponse<List<ClassroomExamItemBean>>> getExamAnswers(@Query("uid") String uid,
                                                                         @Query("id") String id);

    //drive-class-config-list:获取课堂配置列表
    @GET("drive-class-config-list")
    Observable<BaseResponse<List<ClassroomConfigBean>>> getClassConfigs(@Query("uid") String uid);

    //drive-class-list:获取课程列表
    @GET("drive-class-list")
    Observable<BaseResponse<List<ClassroomListBean>>> getClassList(@Query("uid") String uid,
                                                                   @Query("type") int type);

    //drive-class-info:获取课程详情
    @GET("drive-class-info")
    Observable<BaseResponse<ClassroomInfoBean>> getClassInfo(@Query("uid") String uid,
                                                             @Query("id") String id);

    //drive-class-complete:完成课程
    @FormUrlEncoded
    @POST("drive-class-complete")
    Observable<BaseResponse<ClassroomInfoBean>> completeClass(@FieldMap Map<String, String> map);

    //drive-emergency-call:拨打电话
    @FormUrlEncoded
    @POST("drive-emergency-call")
    Observable<BaseResponse<NothingBean>> callEmergency(@FieldMap Map<String, String> map);

    //ad-get:获取广告接口
    @GET("ad-get")
    Observable<BaseResponse<AdvertisementBean>> getAdvertisement(@Query("uid") String uid,
                                                                 @Query("type") int status);

    //ad-record-add:记录广告数据
    @FormUrlEncoded
    @POST("ad-record-add")
    Observable<BaseResponse<NothingBean>> addAdRecord(@Field("uid") String uid,
                                                      @Field("id") String id);

    //drive-activity-list:活动类型
    @GET("drive-activity-list")
    Observable<BaseResponse<RewardListBean>> getActivityList(@Query("uid") String uid,
                                                             @Query("status") String status);

    //drive-activity-detail:获得超级单活动数据
    @GET("drive-activity-detail")
    Observable<BaseResponse<RewardDetailPrizeSingleBean>> getActivityPrizeSingle(@Query("uid") String uid,
                                                                                 @Query("id") String id,
                                                                                 @Query("type") int type);

    //drive-activity-detail:获得超级连单活动数据
    @GET("drive-activity-detail")
    Observable<BaseResponse<RewardDetailPrizeDurationBean>> getActivityPrizeDuration(@Query("uid") String uid,
                                                                                     @Query("id") String id,
                                                                                     @Query("type") int type);

    //drive-activity-detail:获得邀请活动活动数据
    @GET("drive-activity-detail")
    Observable<BaseResponse<RewardDetailInviteBean>> getActivityInviteDetail(@Query("uid") String uid,
                                                                             @Query("id") String id,
                                                                             @Query("type") int type);

    //drive-activity-order: 活动的所有订单列表
    @GET("drive-activity-order")
    Observable<BaseResponse<List<OrderBean>>> getActivityOrders(@Query("uid") String uid,
                                                                @Query("activity_id") String activity_id);

    //drive-activity-reward:活动的提现列表
    @GET("drive-activity-reward")
    Observable<BaseResponse<List<AccountListBean>>> getActivityRewards(@Query("uid") String uid,
                                                                       @Query("activity_id") String activity_id);

    //drive-personal-recommend:获取好友邀请接口
    @GET("drive-personal-recommend")
    Observable<BaseResponse<RewardRecommendBean>> getRecommend(@Query("uid") String uid);

    //drive-personal-heat-map:获取热力图数据
    @GET("drive-personal-heat-map")
    Observable<BaseResponse<List<HeatLatLngBean>>> getHeatMap(@Query("uid") String uid);

    //drive-violation-order-appeal:违规订单申诉
    @FormUrlEncoded
    @POST("drive-violation-order-appeal")
    Observable<BaseResponse<StringBean>> appealViolationOrder(@FieldMap Map<String, String> map);
}
