/*
 * Runs as a foreground Android service that uploads the current order's cached GPS track every 15
 * seconds and polls the server for a realtime price. A 15-second RxJava interval posts
 * "startTrack" on the app event bus. The "startTrack" listener calls buildUploadMap, which reads
 * the cached points and computes a straight-line distance and an elapsed time, then sends them
 * with updateTrack. When the server answers "OK", the listener moves the start point and start
 * time forward and marks the points as uploaded. A "stopTrack" event makes one last upload with
 * retries and then shuts the service down, while a second interval drives the price request. The
 * subscribers share the start/end points, the times, the track strings and orderId on io threads,
 * and these are reset whenever the stored order id changes.
 */
package com.cyvetix.app.location.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cyvetix.app.app.App;
import com.cyvetix.app.bean.LocationBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.base.BaseResponse;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.LogUtils;
import util.StringUtils;
import app.util.TimeUtils;

import cache.LocationCache;

import net.ApiClient;
import net.RetryHandler;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import helper.NotificationHelper;
import track.TrackManager;

import manager.ActivityStack;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyTrackUploadService extends Service {

    public static final String TAG = MyTrackUploadService.class.getSimpleName();

    /**
     * These hold the event-bus subscriptions for "startTrack" and "stopTrack" and the 15-second
     * ticker. Each register method disposes its old subscription before subscribing again, so two
     * tickers or listeners never run at once.
     */
    public Disposable startDisposable;
    public Disposable stopDisposable;
    public Disposable intervalDisposable;

    /**
     * This stays null until the first upload that the server accepts. After that it holds the end
     * point of that upload, so the next distance is measured from where the last accepted segment
     * ended.
     */
    public LatLng startLatLng; //起点经纬度
    public LatLng endLatLng;   //终点经纬度

    public String orderId;     //当前订单ID，用于检测订单切换

    /**
     * Holds the cached points as "lng,lat" pairs joined by "|". locationNew holds the same points
     * with bearing, speed and timestamp added to each one. Both are rebuilt by updateLocation on
     * every upload attempt.
     */
    public String location;
    public String locationNew;
    public LocationCache locationCache;
    /**
     * Only the ticker's log output reads this value, to show how far each tick drifts from 15000
     * ms.
     */
    public long createTime; //每次定时任务的实际执行时间，用于记录两次执行的间隔
    /**
     * A value of 0 means no upload has been accepted yet for this order, and getDuration then
     * reports a fixed "15". After an accepted upload it takes the value of lastTime.
     */
    public long startTime; //开始的时间
    public long lastTime; //当前的最新时间

    /**
     * These hold the price-polling ticker and the listener that turns each tick into a price
     * request.
     */
    public Disposable realtimePriceIntervalDisposable;
    public Disposable realtimePriceStartDisposable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logErrorWithTag(TAG, "----onBind----");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logErrorWithTag(TAG, "----onCreate----MyTrackUploadService");
        //重置状态，防止数据残留
        resetState();
        startForegroundNotification();
        locationCache = new LocationCache(this);

        registerEventStop();
        registerEventStart();

        registerEventInterval();

        registerEventRealtimePriceStart();
        registerEventRealtimePriceInterval();
    }

    @Override
    public void onDestroy() {
        LogUtils.logErrorWithTag(TAG, "----onDestroy----");
        // The tickers are disposed first, so no further event is posted while the listeners are
        // being torn down.
        unRegisterEventInterval();
        unRegisterEventRealtimePriceInterval();
        unRegisterEventRealtimePriceStart();
        unRegisterEventStart();
        unRegisterEventStop();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logErrorWithTag(TAG, "----onStartCommand----, currentOrderId=" + orderId + ", newOrderId=" + AppPrefs.getOrderId());
        // Called again on every start command, so the service returns to the foreground each time
        // it is started.
        startForegroundNotification();
        
        String newOrderId = AppPrefs.getOrderId();
        
        // 检测订单是否切换
        if (!StringUtils.isEmpty(newOrderId) && !newOrderId.equals(orderId)) {
            LogUtils.logErrorWithTag(TAG, "----onStartCommand----订单切换: " + orderId + " -> " + newOrderId + ", 重置状态");
            // 订单切换了，重置所有状态
            resetState();
            orderId = newOrderId;
        }
        
        // 使用 START_STICKY 确保服务被意外终止后会重启
        return START_STICKY;
    }

    public final void updateLocation(String orderId) {
        // Two points (120.1,30.2) and (120.3,30.4) give location "120.1,30.2|120.3,30.4". A null
        // or empty list leaves both strings as "".
        StringBuilder locationSb = new StringBuilder();
        StringBuilder locationNewSb = new StringBuilder();
        List<LocationBean> locations = locationCache.getLocations(orderId);
        if (locations != null && locations.size() > 0) {
            for (int i = 0; i < locations.size(); i++) {
                // This local variable hides the location field, so the field is only written after
                // the loop has finished.
                LocationBean location = locations.get(i);
                locationSb.append(location.getLongitude()).append(",").append(location.getLatitude());
                locationNewSb.append(location.getLongitude()).append(",").append(location.getLatitude()).append(",").append(location.getBearing()).append(",").append(location.getSpeed()).append(",").append(location.getTimestamp());
                if (i != locations.size() - 1) {
                    locationSb.append("|");
                    locationNewSb.append("|");
                }
            }
        }
        this.location = locationSb.toString();
        this.locationNew = locationNewSb.toString();

        LogUtils.logErrorWithTag(TAG, "----getLocation----location=" + location);
        LogUtils.logErrorWithTag(TAG, "----getLocation----locationNew=" + locationNew);

    }

    /**
     * Returns the straight-line distance in meters between the start point and the newest cached
     * point, not the length of the path. An empty string means there was no distance: fewer than
     * two points, or a parse failure that the catch swallows.
     */
    public final String getDistance() {
        String distance = "";
        // 计算当前里程
        if (!StringUtils.isEmpty(location)) {
            try {
                String[] str1 = location.split("\\|");
                //如果长度小于等于1，就不计算里程了
                if (str1.length > 1) {
                    String start;
                    String end = str1[str1.length - 1];

                    String[] startLocation;
                    LatLng tempStartLatLng;
                    String[] endLocation = end.split(",");

                    //没有起点坐标，就拿第一个坐标为起点坐标
                    if (startLatLng == null) {
                        start = str1[0];
                        startLocation = start.split(",");
                        // Each pair is stored longitude first, so index 1 is parsed as the
                        // latitude and index 0 as the longitude.
                        tempStartLatLng = new LatLng(Double.parseDouble(startLocation[1]), Double.parseDouble(startLocation[0]));
                    } else {  //如果当前时间段里面有起点坐标，就拿上一次的终点坐标为起点坐标来算
                        tempStartLatLng = startLatLng;
                    }
                    LatLng tempEndLatLng = new LatLng(Double.parseDouble(endLocation[1]), Double.parseDouble(endLocation[0]));
                    float calculateLineDistance = AMapUtils.calculateLineDistance(tempStartLatLng, tempEndLatLng);
                    // Rounds to two decimal places, so 1234.5678 becomes "1234.57".
                    distance = new DecimalFormat("0.00").format(calculateLineDistance);
                    // The end point is saved even though the upload has not been accepted yet.
                    // Only updateTrackDataAfterUpload promotes it to startLatLng, so a rejected
                    // upload is measured again from the old start point.
                    endLatLng = tempEndLatLng;
                    LogUtils.logErrorWithTag(TAG, "----getDistance----distance=" + distance + ",startLatLng=" + tempStartLatLng.latitude + "," + tempStartLatLng.longitude + ",endLatLng=" + tempEndLatLng.latitude + "," + tempEndLatLng.longitude);
                }
            } catch (Exception e) {
                LogUtils.logErrorWithTag(TAG, "----getDistance----exception=" + e.getMessage());
            }
        }
        return distance;
    }

    /**
     * Returns the whole seconds since the last accepted upload. For example, startTime 1,000,000
     * and now 1,045,500 give 45500/1000 = 45, reported as "45". A negative gap, as when the clock
     * moves backwards, is reported as positive.
     */
    public final String getDuration() {
        long currentTimeMillis = System.currentTimeMillis();
        // 计算时长
        String duration;
        if (startTime > 0) {
            duration = (Math.abs((currentTimeMillis - startTime) / 1000)) + "";
        } else {
            duration = "15";
        }
        // lastTime is set on every call, even when the upload is later skipped or fails. Only the
        // value from the call just before an accepted upload is copied into startTime.
        lastTime = currentTimeMillis;
        LogUtils.logErrorWithTag(TAG, "----getDuration----duration=" + duration + "=currentTimeMillis=" + currentTimeMillis);
        return duration;
    }

    /**
     * Returns the request parameters, or null when there is no stored order id, no cached points,
     * or no distance. Every state update made in here happens even when null is returned.
     */
    public final Map<String, String> buildUploadMap() {
        String uid = AppPrefs.getId();
        String newOrderId = AppPrefs.getOrderId();

        // 检测订单是否切换
        if (!StringUtils.isEmpty(newOrderId) && !newOrderId.equals(orderId)) {
            LogUtils.logErrorWithTag(TAG, "----getMap----订单切换: " + orderId + " -> " + newOrderId + ", 重置上传状态");
            // 订单切换了，重置所有状态
            resetState();
            orderId = newOrderId;
        }

        // Must run before getDistance, which only reads the location field that this call fills.
        updateLocation(newOrderId);
        String distance = getDistance();
        String duration = getDuration();
        if (StringUtils.isEmpty(newOrderId) || StringUtils.isEmpty(location) || StringUtils.isEmpty(distance)) {
            LogUtils.logErrorWithTag(TAG, "----getMap----无轨迹数据");
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_id", newOrderId);
        params.put("location", location);
        params.put("location_new", locationNew);
        params.put("timestamp", TimeUtils.getCurrentTimestamp());
        params.put("duration", duration);
        params.put("mileage_traveled", distance);

        LogUtils.logErrorWithTag(TAG, "----getMap----map=" + new Gson().toJson(params));
        return params;
    }

    public final void startForegroundNotification() {
        // The notification id comes from NotificationHelper, so calling this more than once keeps
        // reusing the same foreground notification.
        Notification notification = NotificationHelper.createNotification(this);
        startForeground(NotificationHelper.getNotificationId(), notification);
    }

    public final void registerEventInterval() {
        LogUtils.logErrorWithTag(TAG, "----registerEventInterval----");
        createTime = System.currentTimeMillis();
        LogUtils.logErrorWithTag(TAG, "----registerEventInterval----创建时间: " + createTime);

        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        // The first tick arrives 15 seconds after registration and then one arrives every 15
        // seconds. Each tick posts "startTrack", which the listener turns into an upload attempt,
        // and then asks TrackManager to check location.
        intervalDisposable = Observable
                .interval(15, 15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        long currentTime = System.currentTimeMillis();
                        long timeDiff = currentTime - createTime;
                        LogUtils.logErrorWithTag(TAG, "----registerEventInterval----subscribe=" + aLong
                                + ", 本次执行时间: " + currentTime
                                + ", 距上次间隔: " + timeDiff + "ms"
                                + ", 预期间隔: 15000ms");
                        
                        createTime = currentTime;
                        EventBus.getInstance().post("startTrack", true);
                        TrackManager.getInstance().checkLocation();
                    }
                });
    }

    /**
     * 停止service后，取消注册定时器
     */
    public final void unRegisterEventInterval() {
        LogUtils.logErrorWithTag(TAG, "----unRegisterEventInterval----");
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
    }

    public final void registerEventRealtimePriceInterval() {
        int realtimePriceInterval = AppPrefs.getRealtimePriceInterval();
        LogUtils.logErrorWithTag(TAG, "----registerEventRealtimePriceInterval----realtimePriceInterval=" + realtimePriceInterval);
        // A value of zero or less turns price polling off. The value is read only here, at
        // onCreate, so a new setting takes effect only when the service is created again.
        if (realtimePriceInterval <= 0) {
            return;
        }
        // The initial delay of 0 makes the first price request fire right after registration.
        // After that one fires every realtimePriceInterval seconds.
        realtimePriceIntervalDisposable = Observable.interval(0, realtimePriceInterval, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        LogUtils.logErrorWithTag(TAG, "----registerEventRealtimePriceInterval----subscribe=" + aLong);
                        EventBus.getInstance().post("realtimePriceStart", true);
                    }
                });
    }

    public final void registerEventRealtimePriceStart() {
        LogUtils.logErrorWithTag(TAG, "----registerEventRealtimePriceStart----");
        // Each "realtimePriceStart" post becomes one getRealtimePrice call. flatMap lets these
        // calls overlap when a response is slower than the polling interval.
        realtimePriceStartDisposable = EventBus.getInstance()
                .toObservable("realtimePriceStart", Boolean.class)
                .flatMap(new Function<Boolean, ObservableSource<BaseResponse<StringBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<StringBean>> apply(Boolean aBoolean) throws Throwable {
                        String newOrderId = AppPrefs.getOrderId();
                        if (!StringUtils.isEmpty(newOrderId)) {
                            String uid = AppPrefs.getId();
                            return ApiClient.getInstance().getService().getRealtimePrice(uid, newOrderId);
                        }
                        // Without an order id the request is skipped. The inner stream never
                        // emits, so nothing reaches the subscriber.
                        return Observable.never();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<StringBean>>() {
                    @Override
                    public void accept(BaseResponse<StringBean> response) throws Throwable {
                        LogUtils.logErrorWithTag(TAG, "----registerEventRealtimePriceStart----subscribe----");
                        //解析实时价格结果
                        String code = response.getCode();
                        // Only a response with code "OK" is forwarded. It posts the response's
                        // phone_code value as a "realtimePriceUpdate" event.
                        if (!StringUtils.isEmpty(code) && code.equals("OK")) {
                            StringBean stringBean = response.getData();
                            if (stringBean != null) {
                                EventBus.getInstance().post("realtimePriceUpdate", stringBean.getPhone_code());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // An error ends the whole subscription, so this handler subscribes a new
                        // one to keep price requests working.
                        LogUtils.logErrorWithTag(TAG, "----registerEventRealtimePriceStart----throwable=" + throwable.getMessage());
                        // 订阅因异常终止，重新注册
                        registerEventRealtimePriceStart();
                    }
                });
    }

    public final void unRegisterEventRealtimePriceStart() {
        LogUtils.logErrorWithTag(TAG, "----unRegisterEventRealtimePriceStart----");
        if (realtimePriceStartDisposable != null && !realtimePriceStartDisposable.isDisposed()) {
            realtimePriceStartDisposable.dispose();
        }
    }

    public final void unRegisterEventRealtimePriceInterval() {
        LogUtils.logErrorWithTag(TAG, "----unRegisterEventRealtimePriceInterval----");
        if (realtimePriceIntervalDisposable != null && !realtimePriceIntervalDisposable.isDisposed()) {
            realtimePriceIntervalDisposable.dispose();
        }
    }

    /**
     * 注册开始轨迹事件监听
     */
    public final void registerEventStart() {
        LogUtils.logErrorWithTag(TAG, "----registerEventStart----");
        if (startDisposable != null && !startDisposable.isDisposed()) {
            startDisposable.dispose();
        }

        // Each "startTrack" post builds the upload parameters on the io scheduler and, when there
        // is data, sends them with updateTrack.
        startDisposable = EventBus.getInstance().toObservable("startTrack", Boolean.class)
                .flatMap(new Function<Boolean, ObservableSource<BaseResponse<StringBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<StringBean>> apply(Boolean aBoolean) throws Throwable {
                        LogUtils.logErrorWithTag(TAG, "----registerEventStart----注册开始轨迹事件");
                        Map<String, String> map = buildUploadMap();
                        Observable<BaseResponse<StringBean>> observable;
                        if (map != null) {
                            LogUtils.logErrorWithTag("轨迹定位轨迹", "轨迹上传中 ~");
                            observable = ApiClient.getInstance().getService().updateTrack(map);
                        } else {
                            //触发开始轨迹后用户id为空，则停掉轨迹服务
                            if (AppPrefs.getId().isEmpty()) {
                                LogUtils.logErrorWithTag(TAG, "----registerEventStart----用户ID为空");
                                stopSelf();
                            }
                            // A stream that never emits lets the tick pass without calling the
                            // subscriber and without ending the chain.
                            observable = Observable.never();
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<StringBean>>() {
                               @Override
                               public void accept(BaseResponse<StringBean> response) throws Throwable {
                                   LogUtils.logErrorWithTag(TAG, "----registerEventStart----subscribe---- 上传成功，变更数据");
                                   String code = response.getCode();
                                   // Only an accepted upload moves the start point and time
                                   // forward and marks the points in the current location string
                                   // as uploaded. A rejected upload leaves them in place so the
                                   // next tick sends them again.
                                   if (!StringUtils.isEmpty(code) && code.equals("OK")) {
                                       //更新起点数据
                                       updateTrackDataAfterUpload();
                                       locationCache.markUploaded(AppPrefs.getOrderId(), location);
                                   }
                                   //检查司机信息是否失效
                                   handleUploadResponse(response);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   // An error ends the subscription, so the listener registers
                                   // itself again to keep later ticks uploading.
                                   LogUtils.logErrorWithTag(TAG, "----registerEventStart----throwable=" + throwable.getMessage());
                                   // 订阅因异常终止，重新注册
                                   registerEventStart();
                               }
                           }
                );
    }

    /**
     * 停止service后，取消注册开始事件监听
     */
    public final void unRegisterEventStart() {
        LogUtils.logErrorWithTag(TAG, "----unRegisterEventStart----");
        if (startDisposable != null && !startDisposable.isDisposed()) {
            startDisposable.dispose();
        }
    }

    /**
     * 注册结束轨迹事件监听
     */
    public void registerEventStop() {
        LogUtils.logErrorWithTag(TAG, "----registerEventStop----");
        if (stopDisposable != null && !stopDisposable.isDisposed()) {
            stopDisposable.dispose();
        }

        //退出里会取消注册
        stopDisposable = EventBus.getInstance().toObservable("stopTrack", Boolean.class)
                .flatMap(new Function<Boolean, ObservableSource<BaseResponse<StringBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<StringBean>> apply(Boolean aBoolean) throws Throwable {
                        Map<String, String> map = buildUploadMap();
                        Observable<BaseResponse<StringBean>> observable;
                        if (map != null) {
                            LogUtils.logErrorWithTag(TAG, "轨迹上传中 ~ 最后一次");
                            observable = ApiClient.getInstance().getService().updateTrack(map)
                                    .retryWhen(new RetryHandler(3));
                        } else {
                            // With nothing left to send, the service stops at once. The empty
                            // stream then completes without reaching the subscriber.
                            stopTrack();
                            LogUtils.logErrorWithTag(TAG, "轨迹上传中 ~ 最后一次  ～～没有数据哦～～～～");
                            observable = Observable.empty();
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<StringBean>>() {
                               @Override
                               public void accept(BaseResponse<StringBean> response) throws Throwable {
                                   LogUtils.logErrorWithTag(TAG, "----registerEventStop----subscribe---- 最后一次上传完成");
                                   stopTrack();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   LogUtils.logErrorWithTag(TAG, "----registerEventStop----throwable=" + throwable.getMessage());
                                   // 上传失败时同样停止服务
                                   stopTrack();
                               }
                           }
                );
    }


    /**
     * 重置Service状态
     */
    public final void resetState() {
        // Clears the points, times and track strings for the order, but leaves orderId and the
        // location cache alone. Each caller decides on its own what to do with those.
        startLatLng = null;
        endLatLng = null;
        startTime = 0;
        lastTime = 0;
        location = null;
        locationNew = null;
    }

    /**
     * 更新上传后的轨迹数据
     */
    private void updateTrackDataAfterUpload() {
        // Makes the next distance start from this upload's end point and the next duration start
        // from this upload's time. For example, an accepted upload at time T makes the next tick
        // report about 15 seconds rather than the total since the order began.
        startLatLng = endLatLng;
        startTime = lastTime;
    }

    /**
     * 处理上传响应，司机信息不存在时跳转登录
     */
    private void handleUploadResponse(BaseResponse<StringBean> response) {
        // If the server message says the driver was not found, the app shows a toast and restarts
        // to the login screen. It skips this when the login screen is already in front, so the
        // restart does not loop.
        if (response.getMessage() != null) {
            try {
                if (response.getMessage().contains("未找到司机信息")
                        && ActivityStack.getInstance().currentActivity().getClass() != LoginActivity.class) {
                    LogUtils.logErrorWithTag(TAG, "----registerEventStart----未找到司机信息，请重新登录！");
                    ToastUtils.show("未找到司机信息，请重新登录！");
                    App.getInstance().restartToLogin(getBaseContext());
                }
            } catch (Exception e) {
                // 获取当前Activity失败时忽略
            }
        }
    }

    /**
     *在 Service 中停止轨迹执行的一些业务操作流程
     */
    public final void stopTrack() {
        resetState();
        orderId = null;

        AppPrefs.setOpenTrackService(false);
        String currentOrderId = AppPrefs.getOrderId();
        locationCache.clear(currentOrderId);
        TrackManager.getInstance().stopLocation();
        //订单置空
        AppPrefs.setOrderId("");
        // stopSelf leads to onDestroy, which disposes every ticker and listener.
        stopSelf();
    }

    /**
     * 停止service后，取消注册关闭事件监听
     * 退出时，取消注册
     */
    public void unRegisterEventStop() {
        // Called from onDestroy, after the tickers have been disposed.
        LogUtils.logErrorWithTag(TAG, "----unRegisterEventStop----");
        if (stopDisposable != null && !stopDisposable.isDisposed()) {
            stopDisposable.dispose();
        }
    }
}
