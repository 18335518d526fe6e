/*
 * Sends classroom requests and event subscriptions for a ClassroomInfoView and turns each outcome
 * into a view callback. Every method builds one Rx chain and ends in a callback that only touches
 * the view. The chain creates the API from ApiClient, applies RxSchedulers.applySchedulers and
 * passes through bindToLifecycle from the base presenter before it subscribes. The methods share
 * no state, so they may be called in any order. Each call to subscribeEvents adds two more
 * subscriptions, so it should run once per view. Image paths reach the view through showSignPath
 * from events, or through showImageUrl after an upload.
 */
package com.cyvetix.app.ui.activity.classroom;

import contract.ClassroomInfoPresenterContract;
import contract.ClassroomInfoView;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ClassroomExamBean;
import com.cyvetix.app.bean.ClassroomInfoBean;
import com.cyvetix.app.bean.ImageBean;

import app.util.AppPrefs;
import app.util.EventBus;

import app.api.CommonApi;
import app.api.DriveApi;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

public class ClassroomInfoPresenter extends BaseRxPresenter<ClassroomInfoView> implements ClassroomInfoPresenterContract {

    public ClassroomInfoPresenter(ClassroomInfoView mView) {
        super(mView);
    }

    /**
     * Posts the map to completeClass. The response bean is ignored, and the view learns only
     * success or failure through onLoadResult.
     */
    public void loadClassroomInfo(Map<String, String> map) {
        ApiClient.getInstance().createApi(DriveApi.class)
                .completeClass(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<ClassroomInfoBean>(getView()) {
                    @Override
                    public void onSuccess(ClassroomInfoBean bean) {
                        getView().onLoadResult(true);
                    }

                    @Override
                    public void onError(String msg) {
                        // The base error handling runs first, then false is reported to the view.
                        super.onError(msg);
                        getView().onLoadResult(false);
                    }
                });
    }

    /**
     * Emits the elapsed-second index, not the time left. intervalRange starts at 0 with no initial
     * delay and emits countdown values one second apart. So countdown 3 gives 0, 1 and 2 at 0 s, 1
     * s and 2 s, then completes, while countdown 0 completes without emitting.
     */
    public void startCountdown(int countdown) {
        Observable.intervalRange(0, countdown, 0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        getView().showCountdown(aLong);
                    }
                });
    }

    /**
     * 访问接口，得到课堂考试信息
     */
    public void loadClassroomExam(String examInfoId) {
        ApiClient.getInstance().createApi(DriveApi.class)
                .getExamInfo(AppPrefs.getUid(), examInfoId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<ClassroomExamBean>(getView()) {
                    @Override
                    public void onSuccess(ClassroomExamBean bean) {
                        getView().showExamInfo(bean);
                    }

                    @Override
                    public void onError(String msg) {
                        // Passes null to the base handler rather than the message, and shows the
                        // server message as a toast itself.
                        super.onError((String) null);
                        getView().showToast(msg);
                    }
                });
    }

    /**
     * Listens for signature paths under two event keys. PaintActivity posts its saved file path as
     * a String under the event type it was started with, so that path reaches the first subscriber
     * when the type is "paintClassroom".
     */
    public void subscribeEvents() {
        EventBus.getInstance().observe("paintClassroom", String.class)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String signPath) throws Throwable {
                        getView().showSignPath(signPath);
                    }
                });


        // The "classroom" event carries a raw List, and its first element is cast to the String
        // path.
        EventBus.getInstance().observe("classroom", List.class)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Throwable {
                        getView().showSignPath((String) list.get(0));
                    }
                });
    }

    public void uploadImage(String localPath) {
        // The file goes out as a multipart part named "upload_file", with its own file name and an
        // image/jpeg type. OkHttp reads the file contents only when the request body is written,
        // so the file must still exist at send time.
        File file = new File(localPath);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);
        // Only success is handled here; failures fall through to ApiObserver's own onError.
        ApiClient.getInstance().createApi(CommonApi.class)
                .uploadImageFrom("class", body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView()) {
                    @Override
                    public void onSuccess(ImageBean bean) {
                        getView().showImageUrl(bean.getUrl());
                    }

                });
    }
}
