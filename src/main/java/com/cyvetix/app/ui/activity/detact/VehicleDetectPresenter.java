/*
 * Presenter for a vehicle detection screen with three jobs. It relays photo paths from the
 * "vehicle" event bus channel to the view's camera. It uploads a local JPEG and hands the returned
 * URL to the view. It submits a path for identification and reports the outcome as a boolean. Each
 * pipeline is switched through RxSchedulers.applySchedulers and bound to the presenter lifecycle,
 * so no result reaches the view after that lifecycle ends.
 */
package com.cyvetix.app.ui.activity.detact;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.NothingBean;

import vehicledetect.VehiclePresenter;
import detect.VehicleDetectView;

import app.util.AppPrefs;
import app.util.EventBus;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.CommonApi;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VehicleDetectPresenter extends BaseRxPresenter<VehicleDetectView> implements VehiclePresenter {

    public VehicleDetectPresenter(VehicleDetectView view) {
        super(view);
    }

    /**
     * Passes the photo path from "vehicle" bus events to showCamera for as long as this
     * presenter's lifecycle lasts. Only the first list element is used, and it must be a String. An empty list throws on
     * get(0), and any other element type throws ClassCastException.
     */
    public void loadVehicleType() {
        EventBus.getInstance().observe("vehicle", List.class)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Throwable {
                        String label = (String) list.get(0);
                        getView().showCamera(label);
                    }
                });
    }

    /**
     * Wraps the file at imagePath as an image/jpeg body under the form field "upload_file", named
     * after the file's own name, and posts it with the type "vehicleIdentify". Only the success
     * path is overridden, and it forwards entity.getUrl() to showImageUrl.
     */
    public void uploadVehicleImage(String imagePath) {
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);
        ApiClient.getInstance().create(CommonApi.class)
                .uploadTypedImage("vehicleIdentify", imagePart)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView()) {
                    @Override
                    public void onSuccess(ImageBean entity) {
                        VehicleDetectPresenter.this.getView().showImageUrl(entity.getUrl());
                    }
                });
    }

    /**
     * Sends the stored user id together with path. The view learns the outcome only as a boolean:
     * true from onSuccess, false from onError.
     */
    public void submitDetection(String path) {
        ApiClient.getInstance().getVehicleApi()
                .identifyVehicle(AppPrefs.getUid(), path)
                .compose(RxSchedulers.applySchedulers())
                .to(bindToLifecycle())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onError(String message) {
                        // The base ApiObserver error handling runs first, and only then is the
                        // view told the detection failed.
                        super.onError(message);
                        VehicleDetectPresenter.this.getView().onVehicleDetected(false);
                    }

                    @Override
                    public void onSuccess(NothingBean entity) {
                        VehicleDetectPresenter.this.getView().onVehicleDetected(true);
                    }
                });
    }
}
