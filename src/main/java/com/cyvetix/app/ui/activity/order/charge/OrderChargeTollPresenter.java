/*
 * Handles the network and event work for the toll screen and reports back through
 * OrderChargeTollView. observeImages listens on the EventBus "toll" key and passes image lists to
 * the view. uploadImage sends one file as multipart and hands the returned URL to showVoucher.
 * submitOrder posts the form map and reports success or failure. Each stream runs through
 * RxSchedulers.applySchedulers and is tied to bindLifecycle.
 */
package com.cyvetix.app.ui.activity.order.charge;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.StringBean;

import app.api.CommonApi;
import app.api.OrderApi;

import app.util.EventBus;

import contract.OrderChargeTollContractPresenter;
import contract.OrderChargeTollView;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.functions.Consumer;

public class OrderChargeTollPresenter extends BaseRxPresenter<OrderChargeTollView> implements
        OrderChargeTollContractPresenter {

    public OrderChargeTollPresenter(OrderChargeTollView view) {
        super(view);
    }

    public void observeImages() {
        // The list type is raw. onImagesSelected treats its elements as String file paths.
        EventBus.getDefault().observe("toll", List.class)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List images) throws Throwable {
                        getView().onImagesSelected(images);
                    }
                });
    }

    public void uploadImage(String path) {
        File file = new File(path);
        // Every file is sent as image/jpeg whatever its actual format.
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        // Form field "upload_file", with the file name taken from the path's last segment.
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);

        ApiClient.getInstance().create(CommonApi.class)
                .uploadTypedImage("orderTollFee", part)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView()) {
                    @Override
                    public void onSuccess(ImageBean data) {
                        // The URL shown here is later read back by submitToll through
                        // imgToll.getUrl().
                        getView().showVoucher(data.getUrl());
                    }
                });
    }

    public void submitOrder(Map<String, String> params) {
        ApiClient.getInstance().create(OrderApi.class)
                .updateTransferAmount(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean data) {
                        // Passing true makes the activity finish with RESULT_OK.
                        getView().onSubmitResult(true);
                    }

                    @Override
                    public void onError(String msg) {
                        // The base error handling runs first, then the view is told of the failure
                        // so the slider resets without closing the screen.
                        super.onError(msg);
                        getView().onSubmitResult(false);
                    }
                });
    }
}
