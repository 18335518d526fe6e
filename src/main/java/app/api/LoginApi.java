/*
 * Declares the HTTP calls for driver sign-in and account upkeep: phone login, sending and checking
 * SMS codes, setting, checking, changing and resetting passwords, saving the device, and reading
 * or changing the phone number. Each call returns an RxJava Observable whose body is parsed into
 * BaseResponse with a typed payload. Nothing goes out until Retrofit builds an implementation and
 * a caller subscribes. Paths are relative, so they resolve against the Retrofit instance's base
 * URL.
 */
package app.api;

import com.cyvetix.app.bean.LoginBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.OrderPhoneBean;
import com.cyvetix.app.bean.PasswordBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * GET methods put their arguments in the query string. POST methods are form-encoded and send the
 * named fields in the body. verifyPassword and saveDevice take a caller-built map, so that map
 * alone decides the field names; Retrofit rejects a null map, key or value. The int status in
 * sendLoginCode is written as its decimal text, while resetPassword takes status as a String.
 */
public interface LoginApi {

    //drive-login: 登陆
    @GET("drive-login")
    Observable<BaseResponse<LoginBean>> login(@Query("phone") String phone);

    //drive-login-send-code:发送验证码
    @GET("drive-login-send-code")
    Observable<BaseResponse<StringBean>> sendLoginCode(@Query("phone") String phone,
                                                       @Query("status") int status);

    //drive-login-verify-code:登陆验证码
    @GET("drive-login-verify-code")
    Observable<BaseResponse<StringBean>> verifyLoginCode(@Query("phone") String phone,
                                                         @Query("phone_code") String code);

    //drive-registration-set-password：注册，设置密码
    @FormUrlEncoded
    @POST("drive-registration-set-password")
    Observable<BaseResponse<NothingBean>> setPassword(@Field("phone") String phone,
                                                      @Field("password") String password);

    //drive-login-verify-password:密码登陆
    @FormUrlEncoded
    @POST("drive-login-verify-password")
    Observable<BaseResponse<PasswordBean>> verifyPassword(@FieldMap Map<String, String> map);

    //drive-personal-update-password:更换密码
    @FormUrlEncoded
    @POST("drive-personal-update-password")
    Observable<BaseResponse<LoginBean>> updatePassword(@Field("uid") String uid,
                                                       @Field("password") String password,
                                                       @Field("password_new") String newPassword);

    //   drive-login-save-device:保存终端设备号
    @FormUrlEncoded
    @POST("drive-login-save-device")
    Observable<BaseResponse<StringBean>> saveDevice(@FieldMap Map<String, String> map);

    // drive-login-reset-password: 重置密码
    @FormUrlEncoded
    @POST("drive-login-reset-password")
    Observable<BaseResponse<NothingBean>> resetPassword(@Field("phone") String phone,
                                                        @Field("new_password") String password,
                                                        @Field("status") String status,
                                                        @Field("identifier") String identifier);

    //drive-personal-phone:获取手机号
    @GET("drive-personal-phone")
    Observable<BaseResponse<OrderPhoneBean>> getPhone(@Query("uid") String uid);

    //drive-personal-update-phone:更换手机号
    @GET("drive-personal-update-phone")
    Observable<BaseResponse<LoginBean>> updatePhone(@Query("uid") String uid,
                                                    @Query("phone") String phone);
}
