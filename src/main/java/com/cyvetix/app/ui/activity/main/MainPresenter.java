/*
 * Drives the main screen's server calls and location flow for a MainView. checkStudyStatus sends
 * the next driving state to the API and reports the outcome back to the view. uploadLocation asks
 * LocationHelper for a fix and then posts it. registerEventObservers forwards four EventBus
 * channels to view callbacks. The permission methods share the main-location flag in AppPrefs: a
 * denial clears it, so later checks show a snackbar, and the snackbar's action sets it again, so
 * the next check asks for the permission.
 */
package com.cyvetix.app.ui.activity.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.LocationBean;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.StringBean;
import com.google.android.material.snackbar.Snackbar;
import com.hjq.toast.ToastUtils;

import app.util2.AppConfig;

import contract.MainContract;
import contract.MainView;

import io.reactivex.rxjava3.functions.Consumer;

import location.LocationHelper;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.util.AppPrefs;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.EventBus;

public class MainPresenter extends BaseRxPresenter<MainView> implements MainContract {

    public MainPresenter(MainView view) {
        super(view);
    }


    /**
     * 检查学习状态
     */
    public void checkStudyStatus() {
        // nextState is read once so the request and both result callbacks report the same value,
        // even if the stored state changes while the call is in flight.
        int nextState = AppConfig.getNextDrivingState();
        // The request carries the user id, the state read above and a fixed 1. Results pass
        // through RxSchedulers.ioToMain, and the subscription is tied to the presenter with
        // bindAutoDispose, unlike uploadLocation, which uses addDisposable.
        ApiClient.getInstance()
                .getApiService()
                .goDriving(AppPrefs.getUid(),
                        nextState,
                        1
                )
                .compose(RxSchedulers.ioToMain())
                .to(bindAutoDispose())
                .subscribe(new ApiObserver<NothingBean>(getView()) {
                    @Override
                    public void onFailure(String message) {
                        // The view always gets a false result first. Only then is the message
                        // checked: text containing 学习课程 goes to showStudyDialog instead of
                        // the default failure handling.
                        MainPresenter.this.getView().onDrivingChange(nextState, false);
                        //判断报错信息是否包含:学习课程
                        if (message.contains("学习课程")) {
                            MainPresenter.this.getView().showStudyDialog();
                        } else {
                            super.onFailure(message);
                        }
                    }

                    @Override
                    public void onSuccess(NothingBean data) {
                        // On success the view gets the same nextState with true, so it can apply
                        // the state it asked for.
                        MainPresenter.this.getView().onDrivingChange(nextState, true);
                    }
                });
    }

    /**
     * 上传地址
     */
    public void uploadLocation() {
        // The upload starts only after a location arrives. A failed fix shows errorMessage as a
        // toast and sends nothing.
        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationListener() {
            @Override
            public void onLocationSuccess(LocationBean location) {
                // Speed and bearing are sent as strings: a speed of 10 becomes 10 * 3.6 = 36.0 and
                // is sent as "36.0". The request is registered with addDisposable rather than
                // bindAutoDispose.
                MainPresenter.this.addDisposable(ApiClient.getInstance()
                        .getApiService()
                        .updateLocation(AppPrefs.getUid(),
                                AppPrefs.getUid(),
                                location.getLongitude(),
                                location.getLatitude(),
                                location.getSpeed() * 3.6 + "",
                                location.getBearing() + "")
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ApiObserver<StringBean>(MainPresenter.this.getView(), false) {
                            @Override
                            public void onFailure(String message) {
                                super.onFailure(message);
                            }

                            @Override
                            public void onSuccess(StringBean data) {
                                // Success only writes a log line; the view is not updated.
                                LogUtils.logError("上传地位成功");
                            }

                        })
                );
            }

            @Override
            public void onLocationFailed(int errorCode, String errorMessage) {
                ToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * 注册事件监听
     */
    public void registerEventObservers() {
        //消息提示通知音的收听
        EventBus.getDefault()
                .observe("playTip", Boolean.class)
                .compose(RxSchedulers.ioToMain())
                .to(bindAutoDispose())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean playTip) throws Throwable {
                        // The Boolean payload is ignored, so every playTip event calls
                        // onCarOutStart.
                        getView().onCarOutStart();
                    }
                });
        //驾驶行为监测
        EventBus.getDefault()
                .observe("drivingDetact", Boolean.class)
                .compose(RxSchedulers.ioToMain())
                .to(bindAutoDispose())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean ifContinue) throws Throwable {
                        // The true or false sent on drivingDetact reaches onVerifyResult
                        // unchanged.
                        getView().onVerifyResult(ifContinue);
                    }
                });
        //驾驶行为检测时段已走路程监测
        EventBus.getDefault()
                .observe("drivingCurrent", Integer.class)
                .compose(RxSchedulers.ioToMain())
                .to(bindAutoDispose())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer kilometer) throws Throwable {
                        // The Integer sent on drivingCurrent is passed to onDrivingCurrent as is.
                        getView().onDrivingCurrent(kilometer);
                    }
                });
        //权限请求监听
        EventBus.getDefault()
                .observe("requestPermission", String.class)
                .compose(RxSchedulers.ioToMain())
                .to(bindAutoDispose())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String orderId) throws Throwable {
                        // The String sent on requestPermission is passed to onLocationChanged as
                        // orderId.
                        getView().onLocationChanged(orderId);
                    }
                });

    }

    /**
     * 底部提示信息
     *
     * @param rootView 根视图
     */
    public void showLocationSnackbar(View rootView, MainActivity activity) {
        // When the stored phone equals this fixed value, the method returns before building the
        // snackbar, so that account never sees the prompt.
        if (AppPrefs.getPhone().equals("13800000000")) {
            return;
        }
        // Tapping the action calls onSettingsActionClick with the same activity and root view,
        // which leads back into checkLocationPermission.
        Snackbar.make(rootView,
                        "定位服务未开启,开启后，将为您精准推荐服务", Snackbar.LENGTH_LONG)
                .setAction("重新设置", view -> onSettingsActionClick(activity, rootView, view))
                .show();
    }

    /**
     * 点击重新设置
     */
    private void onSettingsActionClick(MainActivity activity, View rootView, View view) {
        // The flag is set before the check so that, without the permission,
        // checkLocationPermission requests it instead of showing this snackbar again.
        AppPrefs.setMainLocation(true);
        checkLocationPermission(activity, rootView);
    }

    /**
     * 检查前台定位权限
     */
    public void checkLocationPermission(MainActivity activity, View rootView) {
        //检查前台定位是否授权
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already granted, the location is uploaded at once and the
            // flag is left as it is.
            uploadLocation();
        } else {
            //弹出权限授权提示
            if (!AppPrefs.isMainLocation()) {
                // While the flag is false, no system request is made; the snackbar is shown
                // instead, and its action is the only way back to a request.
                showLocationSnackbar(rootView, activity);
                return;
            }
            //前台定位权限授权
            activity.requestPermission(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    AppPrefs.setMainLocation(true);
                    uploadLocation();
                }

                @Override
                public void onDenied() {
                    AppPrefs.setMainLocation(false);
                    showLocationSnackbar(rootView, activity);
                }
            }, "MAIN_LOCATION");
        }
    }

}
