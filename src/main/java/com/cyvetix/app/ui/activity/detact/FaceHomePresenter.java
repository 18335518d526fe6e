/*
 * Does the network and event work for the face check screen. It uploads a template photo as a
 * multipart form, listens for photo paths on the "face" event, fetches the face privacy agreement
 * URL and uploads the SDK's verification result. Each stream switches to the main thread for
 * delivery and is bound to the view's lifecycle. Outcomes go back through FaceHomeView callbacks
 * such as onImageUploaded and onFaceAuthResult.
 */
package com.cyvetix.app.ui.activity.detact;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.bean.NothingBean;

import detect.FaceHomeContract;
import detect.FaceHomeView;

import app.util.AppPrefs;
import app.util.EventBus;

import app.api.CommonApi;

import java.io.File;
import java.util.List;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.functions.Consumer;

public class FaceHomePresenter extends BaseRxPresenter<FaceHomeView> implements FaceHomeContract {

    public FaceHomePresenter(FaceHomeView view) {
        super(view);
    }

    public void uploadFaceImage(String path) {

        // The file is sent as JPEG under the form field "upload_file" with its own file name.
        File file = new File(path);
        RequestBody body = RequestBody.create(file,MediaType.parse("image/jpeg"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file",file.getName(),body);

        ApiClient.getInstance().create(CommonApi.class)
                .uploadFaceTemplate(AppPrefs.getUid(),part)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onError(String msg) {
                        // Default error handling runs first, then the view learns the upload
                        // failed.
                        super.onError(msg);
                        FaceHomePresenter.this.getView().onImageUploaded(false);
                    }

                    @Override
                    public void onSuccess(NothingBean data) {
                        FaceHomePresenter.this.getView().onImageUploaded(true);
                    }
                });
    }

    public void loadCameraPath() {
        // Events come as a raw List whose first element must be the path string; an empty list
        // would throw inside accept.
        EventBus.getInstance().toObservable("face",List.class)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Throwable {
                        // Runs on the main thread because of ioToMain, so the view can start the
                        // upload directly.
                        getView().showCamera((String)list.get(0));
                    }
                });
    }

    public void loadAgreement() {
        ApiClient.getInstance().create(CommonApi.class)
                .getPrivacyAgreement("Face")
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AgreementBean>(getView()) {
                    @Override
                    public void onSuccess(AgreementBean data) {
                        // A null body shows nothing.
                        if(data != null) {
                            FaceHomePresenter.this.getView().showAgreement(data.getUrl());
                        }
                    }
                });
    }

    public void uploadFaceResult(String sKey, String xDeviceId, String data) {
        // Sent through the client's verification API with the current user ID.
        ApiClient.getInstance().getVerifyApi().uploadFace(AppPrefs.getUid(),sKey,xDeviceId,data)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // Reports false after default error handling; the view ignores false.
                        FaceHomePresenter.this.getView().onFaceAuthResult(false);
                    }

                    @Override
                    public void onSuccess(NothingBean data) {
                        FaceHomePresenter.this.getView().onFaceAuthResult(true);
                    }
                });
    }

}
