/*
 * Runs as a foreground service that owns a draggable floating window showing whether the driver is
 * resting or taking orders. onCreate puts the service in the foreground and subscribes to the
 * "window" EventBus topic. A value of 0 hides the window; any other value builds or refreshes it
 * from the driving state stored in AppPrefs. Tapping the status area either brings the app forward
 * for a due face or vehicle check or reports the next driving state to the server. A successful
 * report posts 1 on "window", so the window redraws.
 */
package com.cyvetix.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.base.BaseResponse;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.hjq.xtoast.draggable.SpringDraggable;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.FloatWindowManager;
import app.util.LogUtils;
import app.util.SoundPlayer;
import util.StringUtils;
import app.util.TimeUtils;
import app.util.ClickUtils;

import app.util2.AppConfig;

import net.ApiClient;
import net.RxSchedulers;

import helper.NotificationHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

public class FloatingWindowService extends Service {
    public static final String TAG = FloatingWindowService.class.getSimpleName();

    /**
     * Created lazily by showFloatingWindow and reused afterwards. It stays null until the first
     * non-zero "window" event.
     */
    public XToast<?> toast;
    /**
     * eventDisposable holds the "window" subscription for the service's whole lifetime, and
     * requestDisposable holds the latest status request. Both are released in
     * disposeSubscriptions.
     */
    public Disposable eventDisposable;
    public Disposable requestDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logErrorWithTag(TAG, "========onCreate========");
        startForegroundNotification();
        // Subscribed only here and not in onStartCommand, so repeated start commands do not add
        // extra listeners.
        registerWindowEvent();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtils.logErrorWithTag(TAG, "========onStartCommand========");
        // startForeground is repeated on every start command; with the same notification id it
        // replaces the existing notification. START_STICKY asks the system to recreate the service
        // after it is killed, possibly with a null intent, which this method never reads.
        startForegroundNotification();
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.logErrorWithTag(TAG, "========onDestroy========");
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
        SoundPlayer.getInstance().stopPlayback();
        cancelWindow();
        disposeSubscriptions();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logErrorWithTag(TAG, "========onBind========");
        return null;
    }

    /**
     * On code "OK" this stores nextState as the driving state, plays a sound, and posts 1 on
     * "window". That post re-enters showFloatingWindow, which redraws with the new state. On any
     * other code only the server message is shown, if present.
     */
    public final void reportDrivingStatus() {
        // nextState is read before the request and captured by the callback. The state stored on
        // success is therefore the one that was sent, even if AppConfig would give a different
        // value by the time the reply arrives.
        final int nextState = AppConfig.getNextDrivingState();
        // Each call replaces requestDisposable, so only the most recent request can be disposed in
        // onDestroy.
        requestDisposable = ApiClient.getInstance().getApiService().goDriving(AppPrefs.getUid(), nextState, 2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseResponse<NothingBean>>() {
                    @Override
                    public void accept(BaseResponse<NothingBean> responseBody) throws Throwable {
                        String status = responseBody.getCode();
                        if (!StringUtils.isEmpty(status) && status.equals("OK")) {
                            AppPrefs.setDrivingState(nextState);
                            // The sound follows the state just stored: carin.mp3 once parked.
                            SoundPlayer.getInstance().enqueue(AppConfig.isParked() ? "carin.mp3" : "carout.mp3");
                            EventBus.getInstance().post("window", 1);
                        } else {
                            String msg = responseBody.getMessage();
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                        }
                    }
                });
    }

    public final void cancelWindow() {
        // Only hides the window. The XToast instance is kept, so a later show reuses it with its
        // listeners.
        if (toast != null && toast.isShowing()) {
            toast.cancel();
        }
    }

    public final void startForegroundNotification() {
        // 1.获取一个通知（必须）
        Notification notification = NotificationHelper.createNotification(this);
        // 2.启动前台服务（必须）
        // 参数1:serviceId, 不能传0, 要设置一个唯一标识
        startForeground(NotificationHelper.getNotificationId(), notification);
    }

    /**
     * Static forwarders called from the anonymous listeners. Each one just invokes the matching
     * instance method on the service passed in.
     */
    public static String getTag() {
        return TAG;
    }

    public static void cancelWindowFor(FloatingWindowService service) {
        service.cancelWindow();
    }

    public static void showWindowFor(FloatingWindowService service) {
        service.showFloatingWindow();
    }

    public static boolean shouldShowRestWindowFor(FloatingWindowService service) {
        return service.shouldShowRestWindow();
    }

    public static boolean shouldShowWorkWindowFor(FloatingWindowService service) {
        return service.shouldShowWorkWindow();
    }

    public static void reportStatusFor(FloatingWindowService service) {
        service.reportDrivingStatus();
    }

    /**
     * Returns true when face checks are enabled and the last face check time is missing or not
     * from today. For example, enabled with yesterday's time gives true, while disabled gives
     * false whatever the time.
     */
    public final boolean shouldShowRestWindow() {
        boolean faceRequired = AppPrefs.isAllowFace();
        String faceUpdateDate = AppPrefs.getFaceDetectTime();
        return faceRequired && (StringUtils.isEmpty(faceUpdateDate) || !TimeUtils.isToday(faceUpdateDate));
    }

    /**
     * Same rule as shouldShowRestWindow, applied to the vehicle check flag and its last check
     * time.
     */
    public final boolean shouldShowWorkWindow() {
        boolean vehicleRequired = AppPrefs.isAllowVehicle();
        String vehicleUpdateDate = AppPrefs.getVehicleDetectTime();
        return vehicleRequired && (StringUtils.isEmpty(vehicleUpdateDate) || !TimeUtils.isToday(vehicleUpdateDate));
    }

    public final void registerWindowEvent() {
        LogUtils.logErrorWithTag(TAG, "========registerEventWindow========");
        eventDisposable = EventBus
                .getInstance()
                .toObservable("window", Integer.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer position) throws Throwable {
                        LogUtils.logErrorWithTag(FloatingWindowService.getTag(), "========registerEventWindow========integer=" + position);
                        // Any value other than 0 shows the window, so the 1 posted after a
                        // successful status report also redraws it.
                        if (position == 0) {
                            cancelWindowFor(FloatingWindowService.this);
                        } else {
                            showWindowFor(FloatingWindowService.this);
                        }
                    }
                });
    }

    public final void showFloatingWindow() {
        LogUtils.logErrorWithTag(TAG, "========showFloatingWindow========");
        int drivingState = AppPrefs.getDrivingState();
        // The window is configured and its click listeners are bound only on first use. Later
        // calls only restyle and show it.
        if (toast == null) {
            // Built with the application context, which outlives any single activity.
            toast = new XToast<>(App.getInstance());
            toast.setContentView(R.layout.xtoast_auto_manager);
            toast.setGravity(Gravity.END | Gravity.BOTTOM);
            // Anchored at the bottom-right corner and lifted by half the screen height.
            // SpringDraggable lets the user move it.
            toast.setYOffset(App.screenHeight / 2);
            toast.setDraggable(new SpringDraggable());
            toast.setOnClickListener(R.id.root, new XToast.OnClickListener<View>() {
                @Override
                public void onClick(XToast<?> toast, View view) {
                    // Taps that ClickUtils.isFastClick treats as too close together are ignored,
                    // so a burst of taps opens the app only once.
                    if (ClickUtils.isFastClick())
                        return;
                    FloatWindowManager.getInstance().launchApp(FloatingWindowService.this);
                }
            });
            toast.setOnClickListener(R.id.ll_root, new XToast.OnClickListener<View>() {
                @Override
                public void onClick(XToast<?> toast, View view) {
                    // While parked a pending face check wins over a pending vehicle check.
                    // Either one brings the app forward with drivingCurrent 2 or 3, and status is
                    // reported only when neither is due. While driving status is reported
                    // directly.
                    if (AppConfig.isParked()) {
                        if (shouldShowRestWindowFor(FloatingWindowService.this)) {
                            FloatWindowManager.getInstance().launchApp(FloatingWindowService.this);
                            EventBus.getInstance().post("drivingCurrent", 2);
                        } else if (shouldShowWorkWindowFor(FloatingWindowService.this)) {
                            FloatWindowManager.getInstance().launchApp(FloatingWindowService.this);
                            EventBus.getInstance().post("drivingCurrent", 3);
                        } else {
                            reportStatusFor(FloatingWindowService.this);
                            LogUtils.logErrorWithTag("xToast", "111221111111111");
                        }
                    } else {
                        reportStatusFor(FloatingWindowService.this);
                        LogUtils.logErrorWithTag("xToast", "eeeeeeeeeeeee");
                    }
                }
            });
        }
        if (toast != null) {
            // State 0 shows the resting labels in green on the rest background, and state 1 shows
            // the order-taking labels in white on the work background. Any other value keeps the
            // previous styling, and the window is still shown.
            switch (drivingState) {
                case 0:
                    toast.setBackground(R.id.ll_root, R.drawable.select_rest_window_bg);
                    toast.setText(R.id.tv_status, "休息中");
                    toast.setText(R.id.tv_operate, "点击出车");
                    toast.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_4BB519));
                    toast.setTextColor(R.id.tv_operate, getResources().getColor(R.color.color_4BB519));
                    break;
                case 1:
                    toast.setBackground(R.id.ll_root, R.drawable.select_work_window_bg);
                    toast.setText(R.id.tv_status, "接单中");
                    toast.setText(R.id.tv_operate, "点击休息");
                    toast.setTextColor(R.id.tv_status, getResources().getColor(R.color.color_ffffff));
                    toast.setTextColor(R.id.tv_operate, getResources().getColor(R.color.color_ffffff));
                    break;
            }
            toast.show();
        }
    }

    public final void disposeSubscriptions() {
        // Each subscription is disposed only if it is still live and is then cleared, so calling
        // this again is harmless.
        if (eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }
}
