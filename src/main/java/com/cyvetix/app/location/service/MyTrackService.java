/*
 * Records track points while an order is active, using a foreground service that is kept alive by
 * a looping, wake-locked audio player and a screen on/off listener. onCreate builds the player,
 * the ScreenTracker and the LocationCache recorder before it subscribes to "track" events. Only
 * then does it start tracking and uploading in TrackController. Each track event is stamped with
 * the current order id and added to the recorder. Music starts in onStartCommand on a separate
 * thread, and onDestroy stops tracking, disposes the subscription, releases both screen helpers
 * and frees the player.
 */
package com.cyvetix.app.location.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.LocationBean;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.LogUtils;
import util.StringUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import cache.LocationCache;

import helper.NotificationHelper;
import manager.ScreenMonitor;
import manager.TrackController;

import io.reactivex.rxjava3.disposables.Disposable;

import screen.ScreenTracker;

import io.reactivex.rxjava3.functions.Consumer;

public class MyTrackService extends Service {

    public final static String tag = MyTrackService.class.getSimpleName();
    public static String getTag() {
        return tag;
    }

    //订阅前台上传轨迹定位结果
    public Disposable trackSubscription;

    //录制定位的对象
    public LocationCache recorder;
    /**
     * Static accessor used by the anonymous consumer; it returns null until onCreate has assigned
     * recorder.
     */
    public static LocationCache getRecorder(MyTrackService service) {
        return service.recorder;
    }

    //音乐播放器
    public MediaPlayer mediaPlayer;

    //本地屏幕监控
    public ScreenTracker tracker;

    //启动前台服务
    public final void startForegroundNotice() {
        Notification notification = NotificationHelper.createNotification(this);
        startForeground(NotificationHelper.getNotificationId(), notification);
    }

    //初始化mediaPlayer
    public final void initMediaPlayer() {
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.nuii);//设置要播放的音频
        // The partial wake lock keeps the CPU awake while the track plays, and looping keeps
        // playback from ever completing on its own.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        //开启单曲循环
        mediaPlayer.setLooping(true);
    }

    //初始化本地屏幕监控
    public final void initTracker() {
        // The listener reports screen state; only the screen-off event does anything beyond
        // logging.
        tracker = new ScreenTracker(this);
        tracker.addListener(new ScreenStateListener());
    }

    //开始前台定位
    public final void registerTrackLocation() {
        LogUtils.logDebugWithTag(tag, "====registerEventLocation====");
        // Points are cached locally rather than uploaded here, and a point that arrives while no
        // order id is stored is dropped.
        trackSubscription = EventBus.getDefault().observe("track", LocationBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<LocationBean>() {
                    @Override
                    public void accept(LocationBean locationBean) throws Throwable {
                        LogUtils.logDebugWithTag(getTag(), "====registerEventLocation====subscribe====");
                        String orderId = AppPrefs.getOrderId();
                        if(StringUtils.isEmpty(orderId)){
                            return;
                        }
                        // The order id is set on the bean before it is cached, so each stored
                        // point carries the order it belongs to.
                        locationBean.setOrderId(orderId);
                        getRecorder(MyTrackService.this).add(locationBean);
                    }
                });
    }

    //启动循环播放
    public final void startMusic() {
        // 开启循环播放
        if (mediaPlayer != null) {
            LogUtils.logDebugWithTag(tag, "////开始后台播放音乐////");
            // After stopMusic, mediaPlayer is null, so a later start does nothing until
            // initMediaPlayer runs again.
            mediaPlayer.start();
        }
    }
    //停止循环播放
    public final void stopMusic() {
        if (mediaPlayer != null) {
            LogUtils.logDebugWithTag(tag, "////停止后台播放音乐////");
            mediaPlayer.stop();
            // The player is stopped, reset and released in that order, then nulled, so a second
            // stopMusic call skips all of it.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    //取消订阅-----前台轨迹定位----------------------------------------------------------------------------------------------------------
    public final void unRegisterTrackLocation() {
        // Guarded the same way, so calling this before registration or twice is harmless.
        if (trackSubscription != null && !trackSubscription.isDisposed()) {
            trackSubscription.dispose();
        }
    }
    //取消订阅-----前台轨迹定位----------------------------------------------------------------------------------------------------------



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebugWithTag(tag, "====onBind====");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The recorder must exist before the track subscription opens, because the consumer calls
        // add on it for the first event.
        LogUtils.logDebugWithTag(tag, "====onCreate====");
        //启动前台服务
        startForegroundNotice();

        //初始化mediaPlayer
        initMediaPlayer();

        //初始化本地屏幕监控
        initTracker();

        //初始化变量locationRecorder
        recorder = new LocationCache(this);

        //订阅事件-----开始定位
        registerTrackLocation();
        //开始定位
        TrackController.getInstance().startTracking();

        //开启定位轨迹数据上传
        TrackController.getInstance().startUploading();
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebugWithTag(tag, "====onDestroy====");
        TrackController.getInstance().stopTracking();

        //取消订阅-----开始定位
        unRegisterTrackLocation();

        //停止屏幕监控
        ScreenMonitor.getInstance().release();

        // tracker is set in onCreate, so it is non-null by the time onDestroy runs.
        tracker.release();

        //停止循环播放
        stopMusic();

        //停止前台服务
        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebugWithTag(tag, "====onStartCommand====");
        //启动前台服务
        startForegroundNotice();
        // A new thread starts playback, so onStartCommand returns without waiting for it, and
        // every start request creates another thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //启动循环播放
                startMusic();
            }
        }).start();
        // START_STICKY asks the system to recreate the service after it is killed, which rebuilds
        // the player and the recorder.
        return START_STICKY;
    }


    /**
     * An inner, non-static class, so it can hand the enclosing service to ScreenMonitor.
     */
    public class ScreenStateListener implements ScreenTracker.Listener
    {
        @Override
        public void onScreenOn() {
            LogUtils.logDebugWithTag(getTag(), "====ScreenOn////////");
        }

        @Override
        public void onScreenOff() {
            LogUtils.logDebugWithTag(getTag(), "====ScreenOff////////");
            // ScreenMonitor receives this service on every screen-off event and is released again
            // in onDestroy.
            ScreenMonitor.getInstance().handleScreenOff(MyTrackService.this);
        }
    }
}
