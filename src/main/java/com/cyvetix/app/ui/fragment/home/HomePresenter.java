/*
 * Loads the data behind the home screen and reports it to the HomeView. loadHome requests two home
 * endpoints together and merges them into one HomeBean. It saves server flags and phone numbers in
 * AppPrefs and only then calls onHomeLoaded. Other methods fetch ads, classroom configs, notices
 * and order charges, or post records and an image, each passing its result to one view callback.
 * registerEvents subscribes to three EventBus topics and keeps their handles in fields until
 * disposeSubscriptions releases them.
 */
package com.cyvetix.app.ui.fragment.home;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.bean.HomeBean;
import com.cyvetix.app.bean.HomePrimaryBean;
import com.cyvetix.app.bean.HomeSecondaryBean;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.NoticeBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.JsonUtils;
import app.util.LogUtils;
import util.StringUtils;

import java.io.File;
import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.CommonApi;
import app.api.DriveApi;
import app.api.DriveSettingApi;
import app.api.OrderApi;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import home.HomePresenterContract;
import contract.HomeView;

public class HomePresenter extends BaseRxPresenter<HomeView> implements HomePresenterContract {

    /**
     * These are the handles for the registerEvents subscriptions. Each is null before registration
     * and is set back to null once disposed here.
     */
    public Disposable paintAgreementDisposable;
    public Disposable homeStudyDisposable;
    public Disposable drivingStatusDisposable;

    public HomePresenter(HomeView view) {
        super(view);
    }

    @Override
    public void disposeSubscriptions() {
        // A handle that is already disposed stays in its field, and only a live one is disposed
        // and cleared. Called before registerEvents, this finds all three null and does nothing.
        if (null != paintAgreementDisposable && !paintAgreementDisposable.isDisposed()) {
            paintAgreementDisposable.dispose();
            paintAgreementDisposable = null;
        }
        if (null != homeStudyDisposable && !homeStudyDisposable.isDisposed()) {
            homeStudyDisposable.dispose();
            homeStudyDisposable = null;
        }
        if (null != drivingStatusDisposable && !drivingStatusDisposable.isDisposed()) {
            drivingStatusDisposable.dispose();
            drivingStatusDisposable = null;
        }
    }

    /**
     * The event value is inverted. A drivingStatusOut event carrying true reports false to
     * onPageStateChanged, and false reports true.
     */
    private void handleDrivingStatus(Boolean dStatus) throws Throwable {
        getView().onPageStateChanged(!dStatus);
    }

    @Override
    public void loadAdvertisement() {
        // This request passes false, false to ApiObserver, unlike the true, false used by most
        // requests here. The argument 2 is passed through unchanged.
        ApiClient.getInstance().create(DriveApi.class).getAdvertisement(AppPrefs.getUid(), 2)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AdvertisementBean>(getView(), false, false) {
                    @Override
                    public void onSuccess(AdvertisementBean advert) {
                        getView().onAdvertisementLoaded(advert);
                    }
                });
    }

    @Override
    public void loadClassroomConfig() {
        // Every homeStudy event also runs this method, so the view's classroom configs reload each
        // time that event fires.
        ApiClient.getInstance().create(DriveApi.class).getClassConfigs(AppPrefs.getUid())
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ClassroomConfigBean>>(getView(), true, false) {
                    @Override
                    public void onSuccess(List<ClassroomConfigBean> classroomConfigList) {
                        getView().showClassroomConfigs(classroomConfigList);
                    }
                });
    }

    @Override
    public void loadHome() {
        // Both requests are only built here. They run when the zipped observable is subscribed
        // below.
        Observable<BaseResponse<HomePrimaryBean>> ob1 = ApiClient.getInstance().create(DriveSettingApi.class).getHome(AppPrefs.getUid());

        Observable<BaseResponse<HomeSecondaryBean>> ob2 = ApiClient.getInstance().create(DriveApi.class).getSecurityCenter(AppPrefs.getUid());

        // zip waits for one response from each request and pairs them. If either request errors,
        // the zipped stream errors without calling apply.
        Observable<BaseResponse<HomeBean>> zipObservable = Observable.zip(ob1,
                ob2,
                new BiFunction<BaseResponse<HomePrimaryBean>, BaseResponse<HomeSecondaryBean>, BaseResponse<HomeBean>>() {
                    @Override
                    public BaseResponse<HomeBean> apply(BaseResponse<HomePrimaryBean> response1,
                                                        BaseResponse<HomeSecondaryBean> response2) throws Throwable {

                        BaseResponse<HomeBean> response = new BaseResponse<>();

                        // The first response is checked first, so when both fail its code wins.
                        // For example, codes "E1" and "E2" give a merged response with "E1", its
                        // message and no data. A null or empty code counts as a failure too.
                        String code1 = response1.getCode();
                        if (StringUtils.isEmpty(code1) || !code1.equals("OK")) {
                            response.setCode(code1);
                            response.setMessage(response1.getMessage());
                            return response;
                        }

                        String code2 = response2.getCode();
                        if (StringUtils.isEmpty(code2) || !code2.equals("OK")) {
                            response.setCode(code2);
                            response.setMessage(response2.getMessage());
                            return response;
                        }

                        // This is reached only when both codes are "OK". The two data objects are
                        // wrapped unchanged in one HomeBean.
                        response.setCode("OK");

                        HomeBean homeData = new HomeBean();
                        homeData.setHomePrimaryBean(response1.getData());
                        homeData.setHomeSecondaryBean(response2.getData());
                        response.setData(homeData);

                        return response;
                    }
                });

        // This subscription is tracked through addDisposable rather than the bindLifecycle
        // conversion used by the other requests. It also uses ApiObserver's single-argument
        // constructor.
        addDisposable(zipObservable.compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<HomeBean>(getView()) {
                    @Override
                    public void onSuccess(HomeBean homeData) {
                        // Every successful load writes the whole merged bean as JSON at error log
                        // level.
                        LogUtils.logError("home~~ " + JsonUtils.toJson(homeData));
                        // 更新配置
                        HomePrimaryBean homePrimaryBean = homeData.getHomePrimaryBean();
                        // Preferences are written before onHomeLoaded, so the view reads the new
                        // values. Each flag is true only for one exact code. For example, is_swipe
                        // must be 2, so a value of 1 leaves swiping disabled. A face template
                        // upload is required when is_have_template_url is 0.
                        AppPrefs.setAllowHealth(1 == homePrimaryBean.getIs_clock_in());
                        AppPrefs.setAllowFace(1 == homePrimaryBean.getIs_face());
                        AppPrefs.setUploadFaceTemplate(0 == homePrimaryBean.getIs_have_template_url());
                        AppPrefs.setAllowVehicle(1 == homePrimaryBean.getIs_license_plate());
                        AppPrefs.setAllowRank(1 == homePrimaryBean.getIs_show_rank());
                        AppPrefs.setAllowTimeOut(1 == homePrimaryBean.getIs_show_timeout());
                        AppPrefs.setSwipeEnabled(2 == homePrimaryBean.getIs_swipe());
                        AppPrefs.setWhite(1 == homePrimaryBean.getIs_white());
                        AppPrefs.setOtherVoicePrompts(homePrimaryBean.getOther_voice_prompts());
                        AppPrefs.setStartVoicePrompts(homePrimaryBean.getStart_voice_prompts());
                        AppPrefs.setEndVoicePrompts(homePrimaryBean.getEnd_voice_prompts());
                        AppPrefs.setAlmostEndVoicePrompts(homePrimaryBean.getAlmost_complete_voice_prompts());
                        AppPrefs.setFaceTemplateTip(homePrimaryBean.getFace_template_tip());
                        HomeSecondaryBean homeSecondaryBean = homeData.getHomeSecondaryBean();
                        // The two phone numbers come from the second response, the security-center
                        // request.
                        AppPrefs.setPhoneService(homeSecondaryBean.getService_phone());
                        AppPrefs.setPhoneSafe(homeSecondaryBean.getSafe_phone());

                        getView().onHomeLoaded(homeData);
                    }
                }));
    }

    @Override
    public void loadNotice(final int orderStatus, String orderId) {
        // The fetched NoticeBean is not used. Success only tells the view to remove the payment
        // entry for the orderStatus captured from the call.
        ApiClient.getInstance().create(DriveApi.class).getMessageInfo(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NoticeBean>(getView(), true, false) {
                    @Override
                    public void onSuccess(NoticeBean noticeBean) {
                        getView().removePayment(orderStatus);
                    }
                });
    }

    @Override
    public void loadOrderChargeCharter(final String orderId) {
        // orderId is captured so the view receives it alongside the charge rules.
        ApiClient.getInstance().create(OrderApi.class).getCharterPriceRules(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<OrderChargeCharterBean>(getView(), true, false) {
                    @Override
                    public void onSuccess(OrderChargeCharterBean chargeBean) {
                        getView().onCharterChargeReady(orderId, chargeBean);
                    }
                });
    }

    @Override
    public void loadOrderChargeReal(final String orderId) {
        // As with the charter rules, the captured orderId is returned together with the real-time
        // amount.
        ApiClient.getInstance().create(OrderApi.class).getOrderRealTimeAmount(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<OrderChargeRealBean>(getView(), true, false) {
                    @Override
                    public void onSuccess(OrderChargeRealBean priceBean) {
                        getView().onChargeRealReady(orderId, priceBean);
                    }
                });
    }

    /**
     * Each subscription goes through RxSchedulers.ioToMain(), and its handle is stored in a field
     * for disposeSubscriptions. A drivingStatusOut value is routed to handleDrivingStatus.
     */
    @Override
    public void registerEvents() {
        // PAINT_AGREEMENT
        paintAgreementDisposable = EventBus.getDefault().observe("paintAgreement", String.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Throwable {
                        LogUtils.logError("HomePresenter==registerEvent==PAINT_AGREEMENT=" + path);
                        // The event's string is treated as a file path and uploaded at once.
                        uploadPaintAgreement(path);
                    }
                });

        // HOME_STUDY
        homeStudyDisposable = EventBus.getDefault().observe("homeStudy", Boolean.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean refresh) throws Throwable {
                        LogUtils.logError("HomePresenter==registerEvent==HOME_STUDY=" + refresh);
                        // The Boolean value is only logged, and any homeStudy event triggers the
                        // reload.
                        loadClassroomConfig();
                    }
                });

        // DRIVING_STATUS_OUT
        drivingStatusDisposable = EventBus.getDefault().observe("drivingStatusOut", Boolean.class)
                .compose(RxSchedulers.ioToMain())
                .subscribe(dStatus -> handleDrivingStatus(dStatus));
    }

    @Override
    public void submitStatus(String id) {
        ApiClient.getInstance().create(DriveApi.class).addAdRecord(AppPrefs.getUid(), id)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NothingBean>(getView(), true, false) {
                    @Override
                    public void onSuccess(NothingBean nothingBean) {
                        // On success the view is always told true. Failures go through ApiObserver
                        // and never reach onRefreshRequested.
                        getView().onRefreshRequested(true);
                    }
                });
    }

    @Override
    public void submitTwoFields(String param1, String param2) {
        // param1 and param2 are sent to addSignAgreementLog in that order. Success always reports
        // true to onDialogConfirmed.
        ApiClient.getInstance().create(CommonApi.class).addSignAgreementLog(AppPrefs.getUid(), param1, param2)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NothingBean>(getView(), true, false) {
                    @Override
                    public void onSuccess(NothingBean nothingBean) {
                        getView().onDialogConfirmed(true);
                    }
                });
    }

    @Override
    public void uploadPaintAgreement(String path) {
        // The path is not checked here. RequestBody.create reads the file only when the request
        // body is written, so a missing file fails during the upload, not at this line.
        File file = new File(path);
        // 创建 RequestBody，用于封装构建 RequestBody
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
        // 创建 MultipartBody.Part。用于发送数据给服务器
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload_file", file.getName(), requestFile);

        // The part is named "upload_file", takes the file's own name, and is always typed
        // image/jpeg whatever its real format. It is sent with the "privacy" argument.
        ApiClient.getInstance().create(CommonApi.class).uploadImageFrom("privacy", body)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView(), true, false) {
                    @Override
                    public void onSuccess(ImageBean imageBean) {
                        // Only the returned URL reaches the view. The rest of the ImageBean is
                        // dropped.
                        getView().onFieldSubmitted(imageBean.getUrl());
                    }
                });
    }
}
