/*
 * Does the background work of the splash flow for SplashView: countdown ticks, the advertisement
 * lookup with a local file cache, ad click reporting and the approval status check. Each chain
 * runs on the shared schedulers and is registered with addDisposable, so the presenter holds every
 * subscription it starts. Results go back through the view's callbacks, and the view decides what
 * each tick or response means.
 */
package com.cyvetix.app.ui.activity.splash;

import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.bean.ApprovalBean;
import com.cyvetix.app.bean.NothingBean;

import app.util.AppPrefs;
import util.FileUtils;
import app.util.LogUtils;
import util.StringUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.DriveApi;
import app.api.RegisterApi;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import v2.SplashContract;
import v2.SplashView;

public class SplashPresenter extends BaseRxPresenter<SplashView> implements SplashContract {

    public SplashPresenter(SplashView view) {
        super(view);
    }

    /**
     * Reports an ad click for the stored uid. The onSuccess body is empty, so the result only gets
     * ApiObserver's default handling.
     */
    public void reportAdvertisement(String id) {
        addDisposable(ApiClient.getInstance()
                .create(DriveApi.class)
                .addAdRecord(AppPrefs.getUid(), id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onSuccess(NothingBean nothingBean) {
                    }
                }));
    }

    /**
     * Ticks from 0 to seconds-1, the first at once and then one per second. Type and seconds
     * travel with each tick, so the view can spot the last one as current == seconds - 1. Several
     * countdowns can run at the same time, each with its own type.
     */
    public void startCountDown(final int type, final int seconds) {
        addDisposable(Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        getView().showCountDown(type, seconds, aLong);
                    }
                }));
    }

    public void loadAdvertisement() {
        addDisposable(ApiClient.getInstance()
                .create(DriveApi.class)
                .getAdvertisement(AppPrefs.getUid(), 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<AdvertisementBean>(getView()) {
                    @Override
                    public void onSuccess(AdvertisementBean bean) {
                        // A null bean is treated like an empty pic url: nothing is shown or
                        // downloaded, and the view's ad wait runs out.
                        String url;
                        if (bean != null) {
                            url = bean.getPic();
                        } else {
                            url = "";
                        }
                        if (!StringUtils.isEmpty(url)) {
                            // The cache name is the last path segment of the url, so
                            // .../ad/banner.jpg becomes banner.jpg. A url with no slash gives
                            // lastIndexOf -1, so the whole url is used. Two urls that end in the
                            // same segment share one cache file.
                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            LogUtils.logErrorWithTag("Advertisement", "==getAdvertisementData==fileName=" + fileName);
                            File file = new File(App.adCacheDir, fileName);
                            // A cached file is shown at once with the bean. Otherwise the view
                            // downloads the file and shows it when the download completes.
                            if (FileUtils.isFileExist(file)) {
                                getView().showAdvertisementData(bean, file.getAbsolutePath());
                            } else {
                                getView().downloadFile(bean, fileName);
                            }
                        }
                    }
                }));
    }

    public void loadApprovalStatus() {
        addDisposable(ApiClient.getInstance()
                .create(RegisterApi.class)
                .getApprovalStatus(AppPrefs.getPhone())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<ApprovalBean>(getView()) {
                    // The error first goes through ApiObserver's own handling and is then reported
                    // as a null result, so the view routes it the same way as a null response.
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        getView().handleApprovalStatus(null);
                    }

                    @Override
                    public void onSuccess(ApprovalBean bean) {
                        getView().handleApprovalStatus(bean);
                    }
                }));
    }
}
