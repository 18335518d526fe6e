/*
 * Carries out the settings screen's background work and reports back through SettingView. It
 * clears the cache while showing loading state, fetches the service phone from the drive API, and
 * checks the remote version against the installed one. Each chain applies
 * RxSchedulers.applySchedulers and bindLifecycle before subscribing. The network calls pass the
 * stored uid and use ApiObserver, which is given the view, while onSuccess fetches the view again
 * through getView.
 */
package com.cyvetix.app.ui.activity.setting;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.HomeSecondaryBean;
import com.cyvetix.app.bean.VersionBean;

import app.util.AppPrefs;
import app.util.AppUtils;
import util.CacheUtils;
import util.StringUtils;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.CommonApi;
import app.api.DriveApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import contract.SettingPresenterContract;
import contract.SettingView;

public class SettingPresenter extends BaseRxPresenter<SettingView> implements SettingPresenterContract{
    public SettingPresenter(SettingView view) {
        super(view);
    }

    public void clearCache() {
        // The cache is cleared inside the subscribe callback, so it runs on the subscription
        // thread set by applySchedulers, and any exception thrown there reaches onError.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                CacheUtils.clearAllCache(getView().getContext());
                // The emitted 1 only signals that the clear finished; onNext ignores the value and
                // refreshes the size.
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown at subscription, before the clear starts, and hidden
                        // either by onError with false or by onComplete with true.
                        getView().showLoading();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        getView().refreshCacheSize();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        getView().hideLoading(true);
                    }
                });
    }

    public void loadServicePhone() {
        // The stored uid is sent as is, including when it is empty for a logged-out user.
        ApiClient.getInstance().create(DriveApi.class).getSecurityCenter(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<HomeSecondaryBean>(getView()) {
                    @Override
                    public void onSuccess(HomeSecondaryBean data) {
                        SettingPresenter.this.getView().showServicePhone(data);
                    }
                });
    }

    public void checkVersion() {
        ApiClient.getInstance().create(CommonApi.class).getVersionUpdate(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<VersionBean>(getView()) {
                    @Override
                    public void onSuccess(VersionBean data) {
                        // A null body ends silently, with neither dialog nor toast.
                        if(data==null) {
                            return;
                        }

                        String localVersion=AppUtils.getVersionName();
                        String remoteVersion=data.getVersion_number();
                        // If either version string is empty, nothing is shown.
                        if(!StringUtils.isEmpty(localVersion)&&!StringUtils.isEmpty(remoteVersion)){
                            //逐段按数字比较版本号
                            if(AppUtils.compareVersions(remoteVersion, localVersion)>0) {
                                SettingPresenter.this.getView().showVersionUpdate(data);
                            }
                            else {
                                SettingPresenter.this.getView().showToast("当前版本已是最新版本");
                            }
                        }
                    }
                });
    }
}
