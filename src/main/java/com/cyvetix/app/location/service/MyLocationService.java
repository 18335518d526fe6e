/*
 * Keeps a foreground service running that uploads each location fix to the server and forwards
 * mode-switch flags to LocationController. onCreate posts the notification, then opens two
 * EventBus subscriptions, one on "location" that turns each LocationBean into an updateLocation
 * request and one on "locationChange" that passes Boolean flags on. Only after both subscriptions
 * exist does it start LocationController and switch the change mode off. onDestroy stops the
 * controller, disposes both subscriptions and drops the notification. Both Disposable fields are
 * shared between the register and unregister methods.
 */
package com.cyvetix.app.location.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.cyvetix.app.bean.LocationBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.LogUtils;
import util.StringUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import net.ApiClient;

import io.reactivex.rxjava3.core.ObservableSource;

import manager.LocationController;
import helper.NotificationHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class MyLocationService extends Service {

    /**
     * Used as the log tag for the messages this service writes.
     */
    public final static String tag = MyLocationService.class.getSimpleName();
    public static String getTag() {
        return tag;
    }

    //订阅上传定位结果
    public Disposable locationSubscription;

    /**
     * Written by registerEventLocationChange and disposed in unRegisterEventLocationChange.
     */
    public Disposable locationChangeSubscription;

    //启动前台服务
    public final void startForegroundNotice() {
        // Runs from both onCreate and onStartCommand, so the same notification id is re-posted on
        // each start instead of stacking notifications.
        Notification notification = NotificationHelper.createNotification(this);
        startForeground(NotificationHelper.getNotificationId(), notification);
    }


    //订阅事件-----开始定位----------------------------------------------------------------------------------------------------------
    public final void registerEventLocation() {
        LogUtils.logDebugWithTag(tag, "----registerEventLocation----");
        // flatMap subscribes to each upload as soon as its fix arrives, so a slow request does not
        // hold back later fixes.
        locationSubscription = EventBus.getDefault().observe("location", LocationBean.class)
                .flatMap(new Function<LocationBean, ObservableSource<BaseResponse<StringBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<StringBean>> apply(LocationBean locationBean) throws Throwable {
                        LogUtils.logDebugWithTag("轨迹定位定位", "定位上传中 ~");
                        // The uid and order id are read from preferences on every event, so a
                        // login or order change after subscribing applies to the next fix.
                        String token = AppPrefs.getUid();
                        if (StringUtils.isEmpty(token)) {
                            return null;
                        }
                        String orderId = AppPrefs.getOrderId();
                        String longitude = locationBean.getLongitude();
                        String latitude = locationBean.getLatitude();
                        // Speed is multiplied by 3.6 before it is sent as text, e.g. a speed of 10
                        // becomes "36.0".
                        String speed = String.valueOf(locationBean.getSpeed() * 3.6);
                        String bearing = String.valueOf(locationBean.getBearing());

                        return ApiClient.getInstance().getApi().updateLocation(token, orderId, longitude, latitude, speed, bearing);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<StringBean>>() {
                    // A reply only produces a log line here; its body is not read.
                    @Override
                    public void accept(BaseResponse<StringBean> stringBeanBaseResponse) throws Throwable {
                        LogUtils.logDebugWithTag(getTag(), "----registerEventLocation----subscribe----");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        LogUtils.logDebugWithTag(getTag(), "----registerEventLocation----throwable="+throwable.getMessage());
                        // An error ends this chain, so a new one is built at once and replaces
                        // locationSubscription, with no delay or retry limit.
                        retryRegisterLocation(MyLocationService.this);
                    }
                });
    }
    /**
     * Static so the anonymous error consumer can re-enter registration on the outer service.
     */
    public static void retryRegisterLocation(MyLocationService service) {
        // 出错后立即重新订阅
        service.registerEventLocation();
    }
    //订阅事件-----开始定位----------------------------------------------------------------------------------------------------------


    //订阅事件-----检测是否切换定位模式----------------------------------------------------------------------------------------------------------
    public final void registerEventLocationChange() {
        LogUtils.logDebugWithTag(tag, "----registerEventLocationChange----");
        // Each Boolean posted under "locationChange" goes straight to LocationController on an io
        // thread.
        locationChangeSubscription = EventBus.getDefault().observe("locationChange", Boolean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enabled) throws Throwable {
                        LogUtils.logDebugWithTag(getTag(), "----registerEventLocationChange----subscribe----");
                        LocationController.getInstance().setLocationChangeEnabled(enabled);
                    }
                });
    }
    //订阅事件-----检测是否切换定位模式----------------------------------------------------------------------------------------------------------


    //取消订阅-----上传定位----------------------------------------------------------------------------------------------------------
    public final void unRegisterEventLocation() {
        LogUtils.logDebugWithTag(tag, "----unRegisterEventLocation----");
        // The null check covers a call made before registration, and the isDisposed check turns
        // repeat calls into no-ops.
        if (locationSubscription != null && !locationSubscription.isDisposed()) {
            locationSubscription.dispose();
        }
    }
    //取消订阅-----上传定位----------------------------------------------------------------------------------------------------------


    //取消订阅-----检测是否切换定位模式----------------------------------------------------------------------------------------------------------
    public final void unRegisterEventLocationChange() {
        LogUtils.logDebugWithTag(tag, "----unRegisterEventLocationChange----");
        if (locationChangeSubscription != null && !locationChangeSubscription.isDisposed()) {
            locationChangeSubscription.dispose();
        }
    }
    //取消订阅-----检测是否切换定位模式----------------------------------------------------------------------------------------------------------



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebugWithTag(tag, "----onBind----");
        // Returning null refuses binding, so the service is only ever used through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both subscriptions are opened before LocationController starts, so the listeners exist
        // before the controller can publish fixes.
        LogUtils.logDebugWithTag(tag, "----onCreate----"+ this.getClass().getSimpleName());
        //启动前台服务
        startForegroundNotice();
        //订阅事件-----开始定位
        registerEventLocation();
        //订阅事件-----切换定位模式
        registerEventLocationChange();

        //启动定位
        LocationController.getInstance().start();

        // Change mode starts off and stays off until a "locationChange" event turns it on.
        LocationController.getInstance().setLocationChangeEnabled(false);
    }

    @Override
    public void onDestroy() {
        // Location updates stop first, then the subscriptions that consume them are disposed, and
        // the notification goes last.
        LogUtils.logDebugWithTag(tag, "----onDestroy----");
        //停止定位
        LocationController.getInstance().stop();
        //取消订阅-----切换定位模式
        unRegisterEventLocationChange();
        //取消订阅-----开始定位
        unRegisterEventLocation();

        //停止前台服务
        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebugWithTag(tag, "----onStartCommand----");
        //启动前台服务
        startForegroundNotice();
        //Service被终止的时候从新在启动它
        return START_STICKY;
    }
}
