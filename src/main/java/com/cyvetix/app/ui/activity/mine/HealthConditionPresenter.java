/*
 * Connects the health-condition screen to two data sources. The first is a "health" event on the
 * app event bus, whose first element is shown as text. The second is an image upload, whose
 * returned URL is handed back to the view. Both subscriptions are bound to the presenter's
 * lifecycle through bindLifecycle, so they stop with it.
 */
package com.cyvetix.app.ui.activity.mine;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ImageBean;

import app.util.EventBus;

import app.api.CommonApi;

import java.io.File;
import java.util.List;

import contract.HealthConditionContract;
import contract.HealthConditionView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.functions.Consumer;

public class HealthConditionPresenter extends BaseRxPresenter<HealthConditionView> implements HealthConditionContract {
    public HealthConditionPresenter(HealthConditionView view) {
        super(view);
    }

    public void loadHealthCondition() {
        // Each "health" event must be a List whose element 0 is a String. An empty list, or
        // another type at that index, throws inside the consumer.
        EventBus.getInstance().toObservable("health", List.class)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Throwable {
                        getView().showHealthCondition((String) list.get(0));
                    }
                });
    }

    public void uploadImage(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(file, MediaType.parse("image/jpeg"));
        // The file goes out as a multipart part named "upload_file" under the file's own name,
        // always labelled image/jpeg whatever its real format.
        MultipartBody.Part body = MultipartBody.Part.createFormData("upload_file", file.getName(), requestFile);
        ApiClient.getInstance().create(CommonApi.class)
                .uploadImage(body)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView()) {
                    @Override
                    public void onSuccess(ImageBean imageBean) {
                        getView().onUploadSuccess(imageBean.getUrl());
                    }
                });
    }
}
