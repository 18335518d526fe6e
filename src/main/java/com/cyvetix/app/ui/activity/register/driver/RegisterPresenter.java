/*
 * Runs the server calls for the driver registration pages and hands each result to RegisterView.
 * Register mode keys requests by the stored phone and update mode by the stored uid.
 * loadRegisterItems and submitRegister pick the same one of four endpoints, so items are saved to
 * the family they were read from. Photos reach the server three ways: loadSteps uploads a picked
 * photo as a generic image whose URL goes to showMessage, while uploadCertificate and
 * recognizeImage post certificate photos and get OCR items back. The query, upload and submit
 * calls show the server's failure text as a toast.
 */
package com.cyvetix.app.ui.activity.register.driver;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.RegisterBean;
import com.cyvetix.app.bean.RegisterOcrItemBean;
import com.cyvetix.app.bean.RegisterTeamAndCityBean;
import com.cyvetix.app.bean.base.BaseResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.CommonApi;
import app.api.RegisterApi;
import app.register.RegisterView;
import app.util.AppPrefs;
import app.util.EventBus;
import app.util.JsonUtils;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import util.StringUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 司机注册：注册项、选项列表、邀请码、证件识别与上传、提交。
 * 注册模式按手机号请求 standby-*（合并注册用 standby-reginfo），更新资料模式按 uid 请求 drive-*（类型 7、8 为 drive-change-*）。
 */
public class RegisterPresenter extends BaseRxPresenter<RegisterView> implements app.register.RegisterPresenter {

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    /**
     * 本步骤的图片：CameraActivity 和 ImageSelectorActivity 以 "registerDriver" + registerType 为标签发出路径列表，
     * 只上传第一张，空路径忽略；返回的地址经 showMessage 写入当前点击的项目。
     */
    public void loadSteps(int registerType) {
        // The tag joins the fixed prefix and the step number. For example, registerType 2 listens
        // on "registerDriver2", so photos sent for another step are not received here.
        EventBus.getInstance()
                .toObservable("registerDriver" + registerType, List.class)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List images) throws Throwable {
                        String imagePath = (String) images.get(0);
                        if (!StringUtils.isEmpty(imagePath)) {
                            uploadImage(imagePath);
                        }
                    }
                });
    }

    /**
     * The source is chosen in this order: update mode first, then merged registration, then
     * per-step standby info. Example: update mode with type 7 calls getDriveChangeInfo(uid, "7").
     * Register mode with merged registration calls getStandbyRegInfo(phone) and does not use
     * registerType at all.
     */
    public void loadRegisterItems(boolean updateMode, int registerType) {
        Observable<BaseResponse<List<RegisterBean>>> observable;
        RegisterApi api = ApiClient.getInstance().create(RegisterApi.class);
        if (updateMode) {
            if (registerType == 7 || registerType == 8) {
                observable = api.getDriveChangeInfo(AppPrefs.getUid(), "" + registerType);
            } else {
                observable = api.getDriveInfo(AppPrefs.getUid(), "" + registerType);
            }
        } else if (AppPrefs.isMergedRegister()) {
            observable = api.getStandbyRegInfo(AppPrefs.getPhone());
        } else {
            observable = api.getStandbyInfo(AppPrefs.getPhone(), "" + registerType);
        }
        // The list goes to showRegisterList as it arrives; failures are left to ApiObserver's own
        // handling.
        observable.compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<RegisterBean>>(getView()) {
                    @Override
                    public void onSuccess(List<RegisterBean> list) {
                        RegisterPresenter.this.getView().showRegisterList(list);
                    }
                });
    }

    /**
     * 城市提示：按 AppPrefs 中的城市名取城市，第一条交给 showCommon。
     */
    public void loadInitialInfo() {
        // Looks cities up by the stored city name and uses only the first match. A null or empty
        // result leaves the view untouched.
        ApiClient.getInstance()
                .create(CommonApi.class)
                .getCityListByName(AppPrefs.getCity())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<CommonBean>>(getView()) {
                    @Override
                    public void onSuccess(List<CommonBean> list) {
                        if (list != null && list.size() > 0) {
                            RegisterPresenter.this.getView().showCommon(list.get(0));
                        }
                    }
                });
    }

    /**
     * url 为选择项的完整地址（可带关联项的查询参数）。
     */
    public void loadSelectList(String url) {
        // url is used as the request address, so any query parameters must already be part of it.
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .getCommonList(url)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<CommonBean>>(getView()) {
                    @Override
                    public void onSuccess(List<CommonBean> list) {
                        RegisterPresenter.this.getView().showCommonList(list);
                    }
                });
    }

    /**
     * 输入的号码作为邀请码查询所属车队和城市。
     */
    public void queryNumber(String number) {
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .getTeamAndCity(number)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<RegisterTeamAndCityBean>(getView()) {
                    @Override
                    public void onFailure(String msg) {
                        // The base failure handling still runs, but with a null message; the
                        // server's text is shown once through showToast instead. The other
                        // overrides of onFailure here follow the same pattern.
                        super.onFailure(null);
                        RegisterPresenter.this.getView().showToast(msg);
                    }

                    @Override
                    public void onSuccess(RegisterTeamAndCityBean bean) {
                        // The team and city go to the view as one bean.
                        RegisterPresenter.this.getView().showTeamAndCity(bean);
                    }
                });
    }

    /**
     * params 为注册参数的 JSON；成功后 showProgress(true)。
     */
    public void submitRegister(boolean updateMode, int registerType, String params) {
        // The JSON string is turned into a string map, and that map becomes the request fields.
        Map<String, String> map = JsonUtils.jsonToMap(params);
        Observable<BaseResponse<NothingBean>> observable;
        RegisterApi api = ApiClient.getInstance().create(RegisterApi.class);
        // This is the same four-way choice as in loadRegisterItems. The two must stay in step, so
        // that a page saves to the endpoint family it loaded from.
        if (updateMode) {
            if (registerType == 7 || registerType == 8) {
                observable = api.updateDriveChangeInfo(map);
            } else {
                observable = api.updateDriveInfo(map);
            }
        } else if (AppPrefs.isMergedRegister()) {
            observable = api.updateStandbyRegInfo(map);
        } else {
            observable = api.updateStandbyInfo(map);
        }
        observable.compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(null);
                        RegisterPresenter.this.getView().showToast(msg);
                    }

                    @Override
                    public void onSuccess(NothingBean nothingBean) {
                        // Success carries no data, so the view is only told showProgress(true).
                        RegisterPresenter.this.getView().showProgress(true);
                    }
                });
    }

    /**
     * 非身份证的证件照片（side 为 front / back）直接上传，返回的项目交给 showRegisterOcrItems。
     */
    public void uploadCertificate(String certificateType, String side, String imagePath) {
        File file = new File(imagePath);
        // The photo is sent as image/jpeg in a part named "upload_file", with the file's own name.
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part image = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);
        Map<String, String> map = new HashMap<>();
        // certificate_type and side are sent as extra form fields next to the file part.
        map.put("certificate_type", certificateType);
        map.put("side", side);
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .uploadTravelPermit(map, image)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<RegisterOcrItemBean>>(getView()) {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(null);
                        RegisterPresenter.this.getView().showToast(msg);
                    }

                    @Override
                    public void onSuccess(List<RegisterOcrItemBean> list) {
                        RegisterPresenter.this.getView().showRegisterOcrItems(list);
                    }
                });
    }

    /**
     * OCR 成功后把项目 key、识别返回的 imageUrl 和照片一起发到该项目的 ocrUrl，返回的项目交给 showRegisterOcrItems。
     */
    public void recognizeImage(String key, String ocrUrl, String imageUrl, String imagePath) {
        // Unlike uploadCertificate, the whole multipart body is built here. key and image_url go
        // in as text fields ahead of the file, and the body is posted to ocrUrl as given.
        File file = new File(imagePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("image_url", imageUrl)
                .addFormDataPart("upload_file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")))
                .build();
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .uploadRegisterOcr(ocrUrl, body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<RegisterOcrItemBean>>(getView()) {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(null);
                        RegisterPresenter.this.getView().showToast(msg);
                    }

                    @Override
                    public void onSuccess(List<RegisterOcrItemBean> list) {
                        RegisterPresenter.this.getView().showRegisterOcrItems(list);
                    }
                });
    }

    /**
     * 上传到 common-image-upload（类型 driveInfo），地址经 showMessage 写入当前点击的项目。
     */
    private void uploadImage(String imagePath) {
        // Uses the same "upload_file" part layout as uploadCertificate, but posts to the generic
        // image endpoint with the type "driveInfo".
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part image = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);
        ApiClient.getInstance()
                .create(CommonApi.class)
                .uploadTypedImage("driveInfo", image)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView()) {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(null);
                        RegisterPresenter.this.getView().showToast(msg);
                    }

                    @Override
                    public void onSuccess(ImageBean imageBean) {
                        // Only the returned URL is passed on; the view places it in the item the
                        // user last tapped.
                        RegisterPresenter.this.getView().showMessage(imageBean.getUrl());
                    }
                });
    }
}
