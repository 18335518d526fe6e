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

import r7.t_2;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DriveApi {

    //drive-notice: 获取公告
    @GET("drive-notice")
    t_2<BaseResponse<List<NoticeBean>>> getNoticeList(@Query("uid") String uid,
                                                             @Query("limit") int limit,
                                                             @Query("page") int page);

    //drive-notice-info: 获取公告详情
    @GET("drive-notice-info")
    t_2<BaseResponse<NoticeBean>> getNoticeInfo(@Query("uid") String uid, @Query("id") String id);

    //drive-personal-my-account-info:我的账户
    @GET("drive-personal-my-account-info")
    t_2<BaseResponse<AccountBean>> getAccountInfo(@Query("uid") String uid,
                                                         @Query("limit") int limit,
                                                         @Query("page") int page,
                                                         @Query("year") String year,
                                                         @Query("month") String month);

    //drive-personal-my-account-withdrawal-info:我的账户提现记录
    @GET("drive-personal-my-account-withdrawal-info")
    t_2<BaseResponse<AccountBean>> getWithdrawalInfo(@Query("uid") String uid,
                                                            @Query("limit") int limit,
                                                            @Query("page") int page,
                                                            @Query("year") String year,
                                                            @Query("month") String month);

    //drive-personal-my-account-undrawn-order:账户管理中未提现订单
    @GET("drive-personal-my-account-undrawn-order")
    t_2<BaseResponse<List<AccountListBean>>> getUndrawnOrders(@Query("uid") String uid,
                                                                     @Query("page") int page,
                                                                     @Query("limit") int limit);

    //drive-personal-my-account-management:账户管理
    @GET("drive-personal-my-account-management")
    t_2<BaseResponse<AccountManageBean>> getAccountManagement(@Query("uid") String uid);

    //drive-personal-info: 个人中心
    @GET("drive-personal-info")
    t_2<BaseResponse<PersonalBean>> getPersonalInfo(@Query("uid") String uid);

    //drive-personal-get-team-phone: 获取“联系组长”手机号配置
    @GET("drive-personal-get-team-phone")
    t_2<BaseResponse<ContactTeamBean>> getTeamPhone(@Query("uid") String uid);

    //drive-personal-my-account-details: “我的账户”中详情
    @GET("drive-personal-my-account-details")
    t_2<BaseResponse<AccountDetailBean>> getAccountDetail(@Query("uid") String uid,
                                                                 @Query("statement_id") String statement_id);

    //drive-personal-security-center: 个人中心“安全管理”
    @GET("drive-personal-security-center")
    t_2<BaseResponse<HomeSecondaryBean>> getSecurityCenter(@Query("uid") String uid);

    //drive-personal-hear-single-testing： 个人中心 听单测试单
    @GET("drive-personal-hear-single-testing")
    t_2<BaseResponse<ListeningTestBean>> getListeningTest(@Query("uid") String uid);

    //drive-violation-info: 违规详情
    @GET("drive-violation-info")
    t_2<BaseResponse<ViolationDetailBean>> getViolationDetail(@Query("uid") String uid,
                                                                     @Query("id") String id,
                                                                     @Query("type") String platform);

    //drive-turnovers-today-info:流水详情
    @FormUrlEncoded
    @POST("drive-turnovers-today-info")
    t_2<BaseResponse<TurnoversBean>> getTurnoversToday(@Field("uid") String uid,
                                                              @Field("date") String date);

    //drive-driving-duration-list: 驾驶时长列表
    @GET("drive-driving-duration-list")
    t_2<BaseResponse<List<TurnoversFlowBean>>> getDrivingDurations(@Query("uid") String uid);

    //drive-violation-list:获取违规列表
    @GET("drive-violation-list")
    t_2<BaseResponse<List<ViolationInfoBean>>> getViolationList(@Query("uid") String uid,
                                                                       @Query("limit") int limit,
                                                                       @Query("page") int page,
                                                                       @Query("type") String type);

    //drive-change-info：换车信息
    @GET("drive-change-info")
    t_2<BaseResponse<CarBean>> getChangeInfo(@Query("uid") String uid);

    //car-rental-store：租车门店
    @GET("car-rental-store")
    t_2<BaseResponse<List<RentalCarBean>>> getRentalCarStores(@QueryMap Map<String, String> map);

    //drive-order-call:订单电话
    @FormUrlEncoded
    @POST("drive-order-call")
    t_2<BaseResponse<NothingBean>> callOrder(@FieldMap Map<String, String> map);

    //drive-bill-info: 账单统计
    @FormUrlEncoded
    @POST("drive-bill-info")
    t_2<BaseResponse<AccountBillBean>> getBillInfo(@Field("uid") String uid,
                                                          @Field("limit") int limit,
                                                          @Field("page") int page,
                                                          @Field("start_time") String startTime,
                                                          @Field("end_time") String endTime);

    //drive-message-title: 消息中心标题
    @GET("drive-message-title")
    t_2<BaseResponse<List<NoticeBean>>> getMessageTitles(@Query("uid") String uid);

    //drive-message-list: 对应标题下消息列表
    @GET("drive-message-list")
    t_2<BaseResponse<List<NoticeBean>>> getMessageList(@Query("uid") String uid,
                                                              @Query("limit") int limit,
                                                              @Query("page") int page,
                                                              @Query("class_id") int class_id);

    //drive-message-info:消息中心详情
    @GET("drive-message-info")
    t_2<BaseResponse<NoticeBean>> getMessageInfo(@Query("uid") String uid,
                                                        @Query("id") String id);

    //drive-message-list: 获得所有消息
    @GET("drive-message-list")
    t_2<BaseResponse<List<NoticeBean>>> getMessages(@Query("uid") String uid,
                                                           @Query("limit") int limit,
                                                           @Query("page") int page);

    //daily-cert-photo-rule:拍照规则
    @GET("daily-cert-photo-rule")
    t_2<BaseResponse<List<RegisterBean>>> getDailyCertPhotoRules(@Query("uid") String uid);

    //daily-cert-photo: 提交脸部图片
    @FormUrlEncoded
    @POST("daily-cert-photo")
    t_2<BaseResponse<NothingBean>> submitDailyCertPhoto(@FieldMap Map<String, String> map);

    //drive-driving-time: 驾驶时长
    @GET("drive-driving-time")
    t_2<BaseResponse<DrivingTimeBean>> getDrivingTime(@Query("uid") String uid);

    //drive-service-points-info: 服务分
    @FormUrlEncoded
    @POST("drive-service-points-info")
    t_2<BaseResponse<ServicePointsBean>> getServicePoints(@Field("uid") String uid);

    //drive-data: 获取配送数据
    @GET("drive-data")
    t_2<BaseResponse<List<DriveDataBean>>> getDriveData(@Query("uid") String uid);

    //drive-personal-my-account-add-alipay:添加支付宝账户
    @FormUrlEncoded
    @POST("drive-personal-my-account-add-alipay")
    t_2<BaseResponse<AccountManageBean>> addAlipayAccount(@Field("uid") String uid,
                                                                 @Field("alipay_account") String accountName);

    //drive-personal-my-itinerary: 我的行程
    @GET("drive-personal-my-itinerary")
    t_2<BaseResponse<List<ItineraryBean>>> getItineraryByStatus(@Query("uid") String uid,
                                                                       @Query("status") String status);

    //drive-personal-my-itinerary: 我的行程
    @GET("drive-personal-my-itinerary")
    t_2<BaseResponse<List<ItineraryBean>>> getItinerary(@QueryMap Map<String, String> map);

    //drive-personal-my-withdrawal:提现
    @FormUrlEncoded
    @POST("drive-personal-my-withdrawal")
    t_2<BaseResponse<AccountManageBean>> submitWithdrawal(@Field("uid") String uid,
                                                                 @Field("name") String nickname,
                                                                 @Field("money") String amount,
                                                                 @Field("service_fee") String serviceFee,
                                                                 @Field("ids") String orderIds);

    //drive-personal-my-account-withdrawal:账户提现
    @FormUrlEncoded
    @POST("drive-personal-my-account-withdrawal")
    t_2<BaseResponse<AccountManageBean>> requestWithdrawal(@Field("uid") String uid);

    //drive-exam-info:获取题库相关信息
    @GET("drive-exam-info")
    t_2<BaseResponse<ClassroomExamBean>> getExamInfo(@Query("uid") String uid,
                                                            @Query("exam_id") String exam_id);

    //drive-exam-complete:答题
    @FormUrlEncoded
    @POST("drive-exam-complete")
    t_2<BaseResponse<ClassroomInfoBean>> completeExam(@FieldMap Map<String, String> map);

    //drive-exam-answer-list:获取答题记录列表
    @GET("drive-exam-answer-list")
    t_2<BaseResponse<List<ClassroomExamResultBean>>> getExamResults(@Query("uid") String uid,
                                                                           @Query("page") int page,
                                                                           @Query("limit") int limit,
                                                                           @Query("exam_id") String exam_id);

    //drive-exam-answer-info: 获取答题详情
    @GET("drive-exam-answer-info")
    t_2<BaseResponse<List<ClassroomExamItemBean>>> getExamAnswers(@Query("uid") String uid,
                                                                         @Query("id") String id);

    //drive-class-config-list:获取课堂配置列表
    @GET("drive-class-config-list")
    t_2<BaseResponse<List<ClassroomConfigBean>>> getClassConfigs(@Query("uid") String uid);

    //drive-class-list:获取课程列表
    @GET("drive-class-list")
    t_2<BaseResponse<List<ClassroomListBean>>> getClassList(@Query("uid") String uid,
                                                                   @Query("type") int type);

    //drive-class-info:获取课程详情
    @GET("drive-class-info")
    t_2<BaseResponse<ClassroomInfoBean>> getClassInfo(@Query("uid") String uid,
                                                             @Query("id") String id);

    //drive-class-complete:完成课程
    @FormUrlEncoded
    @POST("drive-class-complete")
    t_2<BaseResponse<ClassroomInfoBean>> completeClass(@FieldMap Map<String, String> map);

    //drive-emergency-call:拨打电话
    @FormUrlEncoded
    @POST("drive-emergency-call")
    t_2<BaseResponse<NothingBean>> callEmergency(@FieldMap Map<String, String> map);

    //ad-get:获取广告接口
    @GET("ad-get")
    t_2<BaseResponse<AdvertisementBean>> getAdvertisement(@Query("uid") String uid,
                                                                 @Query("type") int status);

    //ad-record-add:记录广告数据
    @FormUrlEncoded
    @POST("ad-record-add")
    t_2<BaseResponse<NothingBean>> addAdRecord(@Field("uid") String uid,
                                                      @Field("id") String id);

    //drive-activity-list:活动类型
    @GET("drive-activity-list")
    t_2<BaseResponse<RewardListBean>> getActivityList(@Query("uid") String uid,
                                                             @Query("status") String status);

    //drive-activity-detail:获得超级单活动数据
    @GET("drive-activity-detail")
    t_2<BaseResponse<RewardDetailPrizeSingleBean>> getActivityPrizeSingle(@Query("uid") String uid,
                                                                                 @Query("id") String id,
                                                                                 @Query("type") int type);

    //drive-activity-detail:获得超级连单活动数据
    @GET("drive-activity-detail")
    t_2<BaseResponse<RewardDetailPrizeDurationBean>> getActivityPrizeDuration(@Query("uid") String uid,
                                                                                     @Query("id") String id,
                                                                                     @Query("type") int type);

    //drive-activity-detail:获得邀请活动活动数据
    @GET("drive-activity-detail")
    t_2<BaseResponse<RewardDetailInviteBean>> getActivityInviteDetail(@Query("uid") String uid,
                                                                             @Query("id") String id,
                                                                             @Query("type") int type);

    //drive-activity-order: 活动的所有订单列表
    @GET("drive-activity-order")
    t_2<BaseResponse<List<OrderBean>>> getActivityOrders(@Query("uid") String uid,
                                                                @Query("activity_id") String activity_id);

    //drive-activity-reward:活动的提现列表
    @GET("drive-activity-reward")
    t_2<BaseResponse<List<AccountListBean>>> getActivityRewards(@Query("uid") String uid,
                                                                       @Query("activity_id") String activity_id);

    //drive-personal-recommend:获取好友邀请接口
    @GET("drive-personal-recommend")
    t_2<BaseResponse<RewardRecommendBean>> getRecommend(@Query("uid") String uid);

    //drive-personal-heat-map:获取热力图数据
    @GET("drive-personal-heat-map")
    t_2<BaseResponse<List<HeatLatLngBean>>> getHeatMap(@Query("uid") String uid);

    //drive-violation-order-appeal:违规订单申诉
    @FormUrlEncoded
    @POST("drive-violation-order-appeal")
    t_2<BaseResponse<StringBean>> appealViolationOrder(@FieldMap Map<String, String> map);
}
