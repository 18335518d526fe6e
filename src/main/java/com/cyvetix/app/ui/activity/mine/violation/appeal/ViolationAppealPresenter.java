/*
 * Drives the appeal screen's network and event work. submitAppeal sends the appeal through
 * DriveApi, and when there are photos it first uploads each one through CommonApi.
 * loadCachedReasons relays path lists posted on the app EventBus under "report" to the view's
 * onImagesSelected. Every chain is composed with RxSchedulers.ioToMain() and bound with
 * bindAutoDispose. Results reach the screen only through AppealView callbacks.
 */
package com.cyvetix.app.ui.activity.mine.violation.appeal;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.util.EventBus;
import app.util.LogUtils;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.CommonApi;
import app.api.DriveApi;
import app.api.OrderApi;

import contract.AppealPresenterContract;
import contract.AppealView;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class ViolationAppealPresenter extends BaseRxPresenter<AppealView> implements AppealPresenterContract {

    public ViolationAppealPresenter(AppealView view) {
        super(view);
    }

    public void submitAppeal(Map<String, String> params, List<String> filePaths) {
        // With photos, each is uploaded and then the appeal goes to DriveApi.appealViolationOrder.
        // With none, the params go directly to the same call.
        if (filePaths != null && filePaths.size() > 0) {
            // Upload the images one by one, then submit the appeal with their comma-joined URLs
            Observable.fromIterable(filePaths).concatMap(new Function<String, ObservableSource<BaseResponse<ImageBean>>>() {
                // concatMap subscribes to one upload at a time, so URLs come out in the same order
                // as filePaths. For paths [a, b], the upload of a completes before the upload of b
                // starts.
                @Override
                public ObservableSource<BaseResponse<ImageBean>> apply(String path) throws Throwable {
                    LogUtils.logError("----concatMap-----" + path);
                    File file = new File(path);
                    // Every file is sent as image/jpeg under the form field "upload_file",
                    // whatever its extension.
                    RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
                    MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file", file.getName(), requestFile);
                    return ApiClient.getInstance().create(CommonApi.class).uploadImage(part);
                }
            }).map(new Function<BaseResponse<ImageBean>, String>() {
                @Override
                public String apply(BaseResponse<ImageBean> response) throws Throwable {
                    LogUtils.logError("----map-----" + response.getData().getUrl());
                    return response.getData().getUrl();
                }
            }).buffer(filePaths.size()).flatMap(new Function<List<String>, ObservableSource<BaseResponse<StringBean>>>() {
                @Override
                public ObservableSource<BaseResponse<StringBean>> apply(List<String> strings) throws Throwable {
                    // buffer(filePaths.size()) gathers all uploaded URLs into one list, so this
                    // runs once, after the last upload. An upload error ends the stream before
                    // this point, so no appeal is sent. Example: u1 and u2 build "u1,u2,", and the
                    // substring drops the trailing comma to give "u1,u2".
                    StringBuilder builder = new StringBuilder();
                    for (String string : strings) {
                        builder.append(string).append(",");
                    }
                    LogUtils.logError("----flatMap-----" + builder.substring(0, builder.length() - 1));
                    // Writes into the caller's map, so the "url" key stays in it after the call.
                    params.put("url", builder.substring(0, builder.length() - 1));
                    return ApiClient.getInstance().create(DriveApi.class).appealViolationOrder(params);
                }
            }).compose(RxSchedulers.ioToMain()).to(bindAutoDispose()).subscribe(new ApiObserver<StringBean>(getView()) {
                @Override
                public void onSuccess(StringBean response) {
                    ViolationAppealPresenter.this.getView().onAppealSubmitted(true);
                }
            });

        } else {
            // Without photos, the parameters go out with no "url" key.
            ApiClient.getInstance().create(DriveApi.class).appealViolationOrder(params).compose(RxSchedulers.ioToMain()).to(bindAutoDispose()).subscribe(new ApiObserver<StringBean>(getView()) {
                @Override
                public void onSuccess(StringBean response) {
                    ViolationAppealPresenter.this.getView().onAppealSubmitted(true);
                }
            });
        }
    }

    public void loadCachedReasons() {
        // Each List posted under "report" is passed on unchanged, and the view treats its elements
        // as path strings. The subscription lasts until auto-dispose ends it, so several posts
        // append several times.
        EventBus.getInstance().toObservable("report", List.class).compose(RxSchedulers.ioToMain()).to(bindAutoDispose()).subscribe(new Consumer<List>() {
            @Override
            public void accept(List strings) throws Throwable {
                ViolationAppealPresenter.this.getView().onImagesSelected(strings);
            }
        });
    }
}
