/*
 * Drives the report form: it loads report types, receives selected images posted on the event bus
 * under "report", uploads single images, and submits the report. submitReport sends the form map
 * at once when no images are given. Otherwise it uploads each path in order, gathers the returned
 * urls into one comma-joined image_list entry in the same map, and then submits. Every chain is
 * bound to the presenter's lifecycle and reports back through OrderReportView callbacks.
 */
package com.cyvetix.app.ui.activity.order.report;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.ImageBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.api.CommonApi;
import app.api.OrderApi;
import app.util.LogUtils;
import app.util.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

import contract.IOrderReportPresenter;
import report.OrderReportView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class OrderReportPresenter extends BaseRxPresenter<OrderReportView> implements IOrderReportPresenter {

    public OrderReportPresenter(OrderReportView view) {
        super(view);
    }

    public void loadReportTypes() {
        ApiClient.getInstance().create(CommonApi.class).getReportTypes()
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<CommonBean>>(getView()) {
                    @Override
                    public void onSuccess(List<CommonBean> data) {
                        OrderReportPresenter.this.getView().showReportTypes(data);
                    }
                });
    }

    public void loadCachedReport() {
        // Listens for List values posted under the "report" key and forwards each one to
        // onImagesSelected; each call to this method adds a separate subscription.
        EventBus.getInstance().toObservable("report", List.class)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List o) throws Throwable {
                        OrderReportPresenter.this.getView().onImagesSelected(o);
                    }
                });
    }

    /**
     * params is changed in place when images are present: image_list is put into it before the
     * submit request is built.
     */
    public void submitReport(final Map<String, String> params, List<String> imagePaths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            // upload the images one by one, then submit the report with all uploaded urls
            Observable.fromIterable(imagePaths)
                    .concatMap(new Function<String, ObservableSource<BaseResponse<ImageBean>>>() {
                        @Override
                        public ObservableSource<BaseResponse<ImageBean>> apply(String path) throws Throwable {
                            LogUtils.logError("----concatMap-----" + path);
                            File file = new File(path);
                            // Every file is sent as image/jpeg under the form field upload_file,
                            // using its own file name.
                            RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
                            MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);
                            return ApiClient.getInstance().create(CommonApi.class).uploadImage(part);
                        }
                    })
                    .map(new Function<BaseResponse<ImageBean>, String>() {

                        @Override
                        public String apply(BaseResponse<ImageBean> response) throws Throwable {
                            LogUtils.logError("----map-----" + response.getData().getUrl());
                            // Only the url is kept from each upload response.
                            return response.getData().getUrl();
                        }
                    })
                    .buffer(imagePaths.size())
                    .flatMap(new Function<List<String>, ObservableSource<BaseResponse<StringBean>>>() {

                        @Override
                        public ObservableSource<BaseResponse<StringBean>> apply(List<String> object) throws Throwable {
                            // The urls are joined with a trailing comma that the substring then
                            // cuts off: "a" and "b" build "a,b," and become "a,b".
                            StringBuilder urlBuilder = new StringBuilder();
                            for (String url : object) {
                                urlBuilder.append(url).append(",");
                            }
                            LogUtils.logError("----flatMap-----" + urlBuilder.substring(0, urlBuilder.length() - 1));
                            params.put("image_list", urlBuilder.substring(0, urlBuilder.length() - 1));
                            return ApiClient.getInstance().create(OrderApi.class).reportOrder(params);
                        }
                    })
                    .compose(RxSchedulers.ioToMain())
                    .to(bindLifecycle())
                    .subscribe(new ApiObserver<StringBean>(getView()) {
                        @Override
                        public void onSuccess(StringBean data) {
                            // The view is told of success only after the submit request succeeds;
                            // the upload responses alone never trigger it.
                            OrderReportPresenter.this.getView().onReportSubmitted(true);
                        }
                    });
        } else {
            // Without images the map is sent unchanged, with no image_list added here.
            ApiClient.getInstance().create(OrderApi.class).reportOrder(params)
                    .compose(RxSchedulers.ioToMain())
                    .to(bindLifecycle())
                    .subscribe(new ApiObserver<StringBean>(getView()) {
                        @Override
                        public void onSuccess(StringBean data) {
                            OrderReportPresenter.this.getView().onReportSubmitted(true);
                        }
                    });
        }
    }

    /**
     * Uploads a single image outside the submit chain. The url reaches the view through
     * showUploadedImage.
     */
    public void uploadImage(String path) {
        // Builds the same multipart part as the submit chain, so the server receives an identical
        // upload request.
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/jpeg"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("upload_file", file.getName(), requestBody);
        ApiClient.getInstance().create(CommonApi.class).uploadImage(part)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ImageBean>(getView()) {
                    @Override
                    public void onSuccess(ImageBean data) {
                        OrderReportPresenter.this.getView().showUploadedImage(data.getUrl());
                    }
                });
    }
}
