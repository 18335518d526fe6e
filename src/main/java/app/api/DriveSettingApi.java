/*
 * Declares the Retrofit service used while the driver is working: settings and home data, starting
 * or ending a trip, live price, vehicle photo check, track and location reporting, ranking, face
 * verification, version check and restart reporting. Each call returns a cold RxJava 3 Observable
 * of a BaseResponse, so the request is sent once per subscription. updateSetting and
 * updateNavigation take a prebuilt RequestBody that Retrofit sends unchanged, so the caller sets
 * both the content and the media type. The other writes are form-encoded POSTs, and the reads are
 * GETs with query parameters.
 */
package app.api;

import com.cyvetix.app.bean.HomePrimaryBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.OrderSettingBean;
import com.cyvetix.app.bean.RankBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.VersionBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * updateLocation sends coordinates, speed and direction as strings on a GET, so the caller formats
 * them, and a null value is dropped from the query rather than sent empty. goDriving and
 * getRanking take int codes that are always sent, and only the server gives them meaning.
 * checkVersion uses the same path as CommonApi.getVersionUpdate but adds the supperLog query
 * parameter, filled from the levelLog argument. uploadFace sends faceKey as skey, deviceId as
 * x_device_id and faceUrl as face_file, all as form fields.
 */
public interface DriveSettingApi {

    //drive-setting-info:获取设置项信息
    @GET("drive-setting-info")
    Observable<BaseResponse<OrderSettingBean>> getSettingInfo(@Query("uid") String uid);

    //drive-home:获取homeprimary中数据
    @GET("drive-home")
    Observable<BaseResponse<HomePrimaryBean>> getHome(@Query("uid") String uid);

    //drive-setting-update:设置页面修改
    @POST("drive-setting-update")
    Observable<BaseResponse<NothingBean>> updateSetting(@Body RequestBody requestBody);

    //drive-setting-update-navigation:更新导航类型
    @POST("drive-setting-update-navigation")
    Observable<BaseResponse<StringBean>> updateNavigation(@Body RequestBody jsonBody);

    //drive-setting-go-driving:开启、结束行程
    @GET("drive-setting-go-driving")
    Observable<BaseResponse<NothingBean>> goDriving(@Query("uid") String uid,
                                                    @Query("action") int action,
                                                    @Query("source") int source);

    //drive-order-realtime-price:获取行程实时价格
    @FormUrlEncoded
    @POST("drive-order-realtime-price")
    Observable<BaseResponse<StringBean>> getRealtimePrice(@Field("uid") String uid,
                                                          @Field("order_id") String order_id);

    //vehicle-identify:发送车辆图片url值
    @FormUrlEncoded
    @POST("vehicle-identify")
    Observable<BaseResponse<NothingBean>> identifyVehicle(@Field("uid") String uid,
                                                          @Field("url") String url);

    // drive-setting-update-track:更新轨迹接口
    @FormUrlEncoded
    @POST("drive-setting-update-track")
    Observable<BaseResponse<StringBean>> updateTrack(@FieldMap Map<String, String> map);

    // drive-setting-update-location:更新coords接口
    @GET("drive-setting-update-location")
    Observable<BaseResponse<StringBean>> updateLocation(@Query("uid") String uid,
                                                        @Query("order_id") String order_id,
                                                        @Query("lon") String lon,
                                                        @Query("lat") String lat,
                                                        @Query("speed") String speed,
                                                        @Query("direction") String direction);

    //drive-ranking:获取排行榜
    @GET("drive-ranking")
    Observable<BaseResponse<List<RankBean>>> getRanking(@Query("uid") String uid,
                                                        @Query("status") int status);

    //drive-face-v4:人脸识别
    @FormUrlEncoded
    @POST("drive-face-v4")
    Observable<BaseResponse<NothingBean>> uploadFace(@Field("uid") String uid,
                                                     @Field("skey") String faceKey,
                                                     @Field("x_device_id") String deviceId,
                                                     @Field("face_file") String faceUrl);

    //drive-setting-version-update:检查版本更新
    @GET("drive-setting-version-update")
    Observable<BaseResponse<VersionBean>> checkVersion(@Query("uid") String uid,
                                                       @Query("supperLog") String levelLog);

    //drive-setting-restart-log:上报重启信息
    @FormUrlEncoded
    @POST("drive-setting-restart-log")
    Observable<BaseResponse<StringBean>> reportRestart(@Field("uid") String uid,
                                                       @Field("content") String restartInfo);

}
