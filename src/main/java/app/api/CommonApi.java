/*
 * Declares a Retrofit service of shared endpoints used across the app: image and face-template
 * uploads, city lookups, report and reassignment reason lists, address search history, account
 * cancellation, version check, feedback, safety training, privacy agreements and a raw file
 * download. Each method maps to one relative path, and Retrofit builds the request from its
 * annotations when it creates a proxy of the interface. Calls return cold RxJava 3 Observables, so
 * no request goes out until a subscriber attaches, and each new subscription sends the request
 * again. Most responses are wrapped in BaseResponse with a payload type chosen per endpoint; only
 * the download returns the bare body.
 */
package app.api;

import com.cyvetix.app.bean.AddressHistoryBean;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.VersionBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CommonApi {

    //common-image-upload:图片上传
    @Multipart
    @POST("common-image-upload")
    Observable<BaseResponse<ImageBean>> uploadImage(@Part MultipartBody.Part file);

    @Multipart
    @POST("common-image-upload")
    Observable<BaseResponse<ImageBean>> uploadImageFrom(@Part("from") String from, @Part MultipartBody.Part file);

    /**
     * Same as uploadImageFrom except that the extra part is named type. All three upload methods
     * return ImageBean, so callers read the uploaded image the same way whichever variant they
     * use.
     */
    @Multipart
    @POST("common-image-upload")
    Observable<BaseResponse<ImageBean>> uploadTypedImage(@Part("type") String type, @Part MultipartBody.Part file);

    //common-city-list:获得城市列表
    @GET("common-city-list")
    Observable<BaseResponse<List<CommonBean>>> getCityList(@Query("uid") String uid);

    //common-city-list-name:获得城市列表（根据名称）
    @GET("common-city-list-name")
    Observable<BaseResponse<List<CommonBean>>> getCityListByName(@Query("name") String initial);

    //address-search-log-list:获得搜索地址历史
    @GET("address-search-log-list")
    Observable<BaseResponse<AddressHistoryBean>> getAddressSearchLog(@Query("uid") String uid,
                                                                     @Query("from_type") String fromType,
                                                                     @Query("type") String type,
                                                                     @Query("city") String city);

    //address-search-log-add:添加地址历史
    @FormUrlEncoded
    @POST("address-search-log-add")
    Observable<BaseResponse<NothingBean>> addAddressSearchLog(@FieldMap Map<String, String> map);

    //common-report-type-list:报备原因类型数据接口
    @GET("common-report-type-list")
    Observable<BaseResponse<List<CommonBean>>> getReportTypes();

    //common-reassignment-type-list:改派原因类型数据接口
    @GET("common-reassignment-type-list")
    Observable<BaseResponse<List<CommonBean>>> getReassignmentTypes();

    //drive-setting-cancel-account：注销账号
    @GET("drive-setting-cancel-account")
    Observable<BaseResponse<StringBean>> cancelAccount(@Query("uid") String uid);

    //drive-setting-version-update:检查版本更新
    @GET("drive-setting-version-update")
    Observable<BaseResponse<VersionBean>> getVersionUpdate(@Query("uid") String uid);

    //drive-setting-feedback:提交意见反馈
    @FormUrlEncoded
    @POST("drive-setting-feedback")
    Observable<BaseResponse<StringBean>> submitFeedback(@Field("uid") String uid,
                                                        @Field("content") String content);

    //safe-train-log-add:记录安全培训数据
    @FormUrlEncoded
    @POST("safe-train-log-add")
    Observable<BaseResponse<StringBean>> addSafeTrainLog(@Field("uid") String uid,
                                                         @Field("message_id") String messageId);

    //safe-train-content:获取安全培训内容
    @GET("safe-train-content")
    Observable<BaseResponse<String>> getSafeTrainContent(@Query("uid") String uid,
                                                         @Query("message_id") String messageId);

    //drive-setting-privacy-list:获取隐私条款列表
    @GET("drive-setting-privacy-list")
    Observable<BaseResponse<List<AgreementBean>>> getPrivacyAgreements();

    //drive-setting-privacy-list:按类型获取隐私条款
    @GET("drive-setting-privacy-list")
    Observable<BaseResponse<AgreementBean>> getPrivacyAgreement(@Query("type") String type);

    //   sign-agreement-log-add 签阅协议，生成已签阅记录
    @FormUrlEncoded
    @POST("sign-agreement-log-add")
    Observable<BaseResponse<NothingBean>> addSignAgreementLog(@Field("uid") String uid,
                                                              @Field("id") String id,
                                                              @Field("url") String url);

    // 下载文件
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    //   drive-face-template 人脸模版接口
    @Multipart
    @POST("drive-face-template")
    Observable<BaseResponse<NothingBean>> uploadFaceTemplate(@Part("uid") String uid,
                                                             @Part MultipartBody.Part file);
}
