/*
 * Declares the Retrofit endpoints for registration and profile data. Lookups by phone, uid or
 * invitation code use GET query parameters, and updates send caller-built maps as form fields. Two
 * methods take a full or relative URL at call time through @Url, one posts a raw RequestBody, and
 * one sends a multipart upload. Every method returns an Observable of BaseResponse, and nothing is
 * sent until it is subscribed.
 */
package app.api;

import com.cyvetix.app.bean.ApprovalBean;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.bean.RegisterBean;
import com.cyvetix.app.bean.RegisterOcrItemBean;
import com.cyvetix.app.bean.RegisterTeamAndCityBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RegisterApi {

    @FormUrlEncoded
    @POST("standby-update-info")
    Observable<BaseResponse<NothingBean>> updateStandbyInfo(
            @FieldMap Map<String, String> map
    );

    /**
     * A null invitationCode is dropped, so the request then carries no query parameters.
     */
    @GET("common-team-city")
    Observable<BaseResponse<RegisterTeamAndCityBean>> getTeamAndCity(
            @Query("invitation_code") String invitationCode
    );

    @POST
    Observable<BaseResponse<List<RegisterOcrItemBean>>> uploadRegisterOcr(
            @Url String url,
            @Body RequestBody body
    );

    @GET("standby-info")
    Observable<BaseResponse<List<RegisterBean>>> getStandbyInfo(
            @Query("phone") String phone,
            @Query("type") String type
    );

    @GET("standby-reginfo")
    Observable<BaseResponse<List<RegisterBean>>> getStandbyRegInfo(
            @Query("phone") String phone
    );

    @FormUrlEncoded
    @POST("team-registration-store")
    Observable<BaseResponse<ProblemBean>> saveTeamRegistration(
            @FieldMap Map<String, String> map
    );

    /**
     * Any null id, type or phone is left out of the query string.
     */
    @GET("registration-info")
    Observable<BaseResponse<ProblemDetailBean>> getRegistrationInfo(
            @Query("id") String id,
            @Query("type") String type,
            @Query("phone") String phone
    );

    @FormUrlEncoded
    @POST("drive-change-update-info")
    Observable<BaseResponse<NothingBean>> updateDriveChangeInfo(
            @FieldMap Map<String, String> map
    );

    @GET("drive-change-get-info")
    Observable<BaseResponse<List<RegisterBean>>> getDriveChangeInfo(
            @Query("uid") String uid,
            @Query("type") String type
    );

    /**
     * Takes no parameters; the call is a bare GET of the fixed path.
     */
    @GET("drive-registration-index")
    Observable<BaseResponse<List<ProblemBean>>> getDriveRegistrationIndex();

    /**
     * As with uploadRegisterOcr, the caller chooses the endpoint, so one method can fetch
     * different CommonBean lists.
     */
    @GET
    Observable<BaseResponse<List<CommonBean>>> getCommonList(
            @Url String url
    );

    @FormUrlEncoded
    @POST("drive-update-info")
    Observable<BaseResponse<NothingBean>> updateDriveInfo(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("standby-update-reginfo")
    Observable<BaseResponse<NothingBean>> updateStandbyRegInfo(
            @FieldMap Map<String, String> map
    );

    @Multipart
    @POST("standby-travel-permit")
    Observable<BaseResponse<List<RegisterOcrItemBean>>> uploadTravelPermit(
            @PartMap Map<String, String> map,
            @Part MultipartBody.Part part
    );

    @GET("drive-info")
    Observable<BaseResponse<List<RegisterBean>>> getDriveInfo(
            @Query("uid") String uid,
            @Query("type") String type
    );

    @GET("approval-status-query")
    Observable<BaseResponse<ApprovalBean>> getApprovalStatus(
            @Query("phone") String phone
    );
}
