/*
 * Runs the network and event work for DailyCertPhotoActivity. loadRegisterItems fetches the daily
 * rule items for the stored user id and passes them to onDataLoaded. loadCachedImage subscribes to
 * daily events that carry a list of paths and uploads the first path through uploadImage, whose
 * URL goes to onImageUploaded. submitRegister posts the collected fields and reports success
 * through onSubmitSuccess. Every request switches schedulers through RxSchedulers and is wrapped
 * with bindLifecycle before subscribing.
 */
package com.cyvetix.app.ui.activity.mine;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.RegisterBean;

import app.api.CommonApi;
import app.api.DriveApi;
import app.util.AppPrefs;
import app.util.EventBus;
import util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import contract.IDailyCertPhotoPresenter;
import contract.IDailyCertPhotoView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.functions.Consumer;

public class DailyCertPhotoPresenter extends BaseRxPresenter<IDailyCertPhotoView> implements IDailyCertPhotoPresenter {

    public DailyCertPhotoPresenter(IDailyCertPhotoView view) {
        super(view);
    }

    public void loadRegisterItems() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getDailyCertPhotoRules(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<RegisterBean>>(getView()) {
                    @Override
                    public void onSuccess(List<RegisterBean> list) {
                        DailyCertPhotoPresenter.this.getView().onDataLoaded(list);
                    }
                });
    }

    public void loadCachedImage() {
        EventBus.getInstance()
                .toObservable("daily", List.class)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List images) throws Throwable {
                        // Only element 0 is read, cast to String; any other entries are ignored.
                        String imagePath = (String) images.get(0);
                        // An empty path is skipped, so no upload starts.
                        if (!StringUtils.isEmpty(imagePath)) {
                            uploadImage(imagePath);
                        }
                    }
                });
    }

    public void submitRegister(Map<String, String> maps) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .submitDailyCertPhoto(maps)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onFailure(String e) {
                        // The base handler gets null rather than the message, and the message is
                        // shown to the user as a toast instead.
                        super.onFailure(null);
                        DailyCertPhotoPresenter.this.getView().showToast(e);
                    }

                    @Override
                    public void onSuccess(NothingBean nothingBean) {
                        DailyCertPhotoPresenter.this.getView().onSubmitSuccess(true);
                    }
                });
    }

    public void uploadImage(String imgPath) {
        File file = new File(imgPath);
        // The file is sent as image/jpeg whatever its real format, under the form field
        // upload_file with its own file name.
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part image = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);
        ApiClient.getInstance()
                .create(CommonApi.class)
                .uploadTypedImage("driveInfo", image)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView()) {
                    @Override
                    public void onFailure(String e) {
                        // As in submitRegister, the message goes to a toast while the base handler
                        // receives null.
                        super.onFailure(null);
                        DailyCertPhotoPresenter.this.getView().showToast(e);
                    }

                    @Override
                    public void onSuccess(ImageBean imageBean) {
                        // Only the URL is passed on, and the activity writes it into the row it
                        // recorded in position.
                        DailyCertPhotoPresenter.this.getView().onImageUploaded(imageBean.getUrl());
                    }
                });
    }
}
