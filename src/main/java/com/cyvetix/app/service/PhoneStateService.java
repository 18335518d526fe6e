/*
 * Runs as a foreground service that records one phone call and uploads its start and end times. A
 * start intent supplies "order_id" and "callPhone". When a number is present, the service listens
 * for call state changes. The listener stores the time the line first goes off-hook; when the line
 * returns to idle, it stops listening and uploads both times. The upload goes to the order
 * endpoint when an order id is present and to the emergency endpoint otherwise, and the service
 * stops itself after either a reply or an error.
 */
package com.cyvetix.app.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.cyvetix.app.bean.NothingBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.util.AppPrefs;
import app.util.LogUtils;
import util.StringUtils;
import app.util.TimeUtils;

import app.api.DriveApi;

import net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;

import helper.NotificationHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneStateService extends Service {

    /**
     * Set from each start intent. orderId may be empty, which switches the upload to the emergency
     * endpoint.
     */
    public String orderId;
    public String callPhone;
    /**
     * startTime is set on the first off-hook. calling marks that a call is in progress, so the
     * idle state that follows is the one that ends the record.
     */
    public String startTime;
    public boolean calling;
    public Disposable recordDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logErrorWithTag("PhoneStateService", "++++onCreate++++");
        startForegroundNotification();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logErrorWithTag("PhoneStateService", "++++onStartCommand++++intent=" + (intent == null));
        startForegroundNotification();
        // A null intent gives nothing to record, so the service stops at once.
        if (intent == null) {
            stopSelf();
        } else {
            // A later start command overwrites orderId and callPhone. With an empty number no
            // listener is registered, and the service stays running until it is stopped elsewhere.
            orderId = intent.getStringExtra("order_id");
            callPhone = intent.getStringExtra("callPhone");
            LogUtils.logErrorWithTag("PhoneStateService", "++++onStartCommand++++order_id=" + orderId + "=callPhone=" + callPhone);
            if (!StringUtils.isEmpty(callPhone)) {
                startPhoneStateListener();
            }
        }
        // START_REDELIVER_INTENT makes the system restart a killed service with its last intent,
        // so the order id and the number come back.
        return Service.START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logErrorWithTag("PhoneStateService", "++++onBind++++");
        return null;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
        stopRecord();
        // PermissionActivity.startPhoneStateService starts no second service while this flag is set
        AppPrefs.setStartPhoneState(false);
        super.onDestroy();
        LogUtils.logErrorWithTag("PhoneStateService", "++++onDestroy++++");
    }

    public final void startForegroundNotification() {
        // 1.获取一个通知（必须）
        Notification notification = NotificationHelper.createNotification(this);
        // 2.启动前台服务（必须）
        // 参数1:serviceId, 不能传0, 要设置一个唯一标识
        startForeground(NotificationHelper.getNotificationId(), notification);
    }

    /**
     * Static accessors used by the anonymous listener and the upload chain. The setters return the
     * value they store.
     */
    public static String getOrderId(PhoneStateService service) {
        return service.orderId;
    }

    public static String getCallPhone(PhoneStateService service) {
        return service.callPhone;
    }

    public static String getStartTime(PhoneStateService service) {
        return service.startTime;
    }

    public static String setStartTime(PhoneStateService service, String startTime2) {
        service.startTime = startTime2;
        return startTime2;
    }

    public static boolean isCalling(PhoneStateService service) {
        return service.calling;
    }

    public static boolean setCalling(PhoneStateService service, boolean calling2) {
        service.calling = calling2;
        return calling2;
    }

    public static void stopListenerFor(PhoneStateService service) {
        service.stopPhoneStateListener();
    }

    public static void uploadRecordFor(PhoneStateService service, String endTime) {
        service.startRecord(endTime);
    }

    /**
     * Kept as one final instance because unregistering with LISTEN_NONE must pass the same
     * listener object that was registered.
     */
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            LogUtils.logErrorWithTag("PhoneStateService", "++++" + "phoneStateListener++++" + "onCallStateChanged=" + "state=" + state + "=phoneNumber=" + phoneNumber + "=isCalling=" + isCalling(PhoneStateService.this));
            switch (state) {
                // Only the first off-hook while not calling sets startTime. A repeated off-hook
                // during the same call keeps the earlier time.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (!isCalling(PhoneStateService.this)) {
                        setCalling(PhoneStateService.this, true);
                        setStartTime(PhoneStateService.this, TimeUtils.getCurrentTime());
                        LogUtils.logErrorWithTag("PhoneStateService", "=startTime=" + getStartTime(PhoneStateService.this));
                    }
                    break;
                // Idle matters only after an off-hook was seen; an idle report while calling is
                // false is ignored. For example, off-hook at t1 and idle at t2 produce a record
                // from t1 to t2 and end listening.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isCalling(PhoneStateService.this)) {
                        setCalling(PhoneStateService.this, false);
                        String endTime = TimeUtils.getCurrentTime();
                        LogUtils.logErrorWithTag("PhoneStateService", "=endTime=" + endTime);
                        // Listening stops before the upload starts, so a later call does not
                        // produce a second record from this service.
                        stopListenerFor(PhoneStateService.this);
                        uploadRecordFor(PhoneStateService.this, endTime);
                    }
                    break;
            }
        }

    };


    public final void startPhoneStateListener() {
        LogUtils.logErrorWithTag("PhoneStateService", "++++startPhoneStateListener++++");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // If the telephony service is unavailable, nothing is registered and no record is ever
            // made.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public final void stopPhoneStateListener() {
        LogUtils.logErrorWithTag("PhoneStateService", "++++stopPhoneStateListener++++");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public final void startRecord(String endTime) {
        LogUtils.logErrorWithTag("PhoneStateService", "++++startRecord++++");
        // The params map is built when the chain is subscribed, on an io thread, so it reads the
        // fields as they stand after the call ended.
        recordDisposable = Observable
                .create(new ObservableOnSubscribe<Map<String, String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Throwable {
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", AppPrefs.getUid());
                        params.put("call_target", getCallPhone(PhoneStateService.this));
                        params.put("start_time", getStartTime(PhoneStateService.this));
                        params.put("end_time", endTime);
                        // order_id is added only when it is non-empty. The same check in flatMap
                        // below picks callOrder or callEmergency.
                        if (!StringUtils.isEmpty(getOrderId(PhoneStateService.this))) {
                            params.put("order_id", getOrderId(PhoneStateService.this));
                        }
                        emitter.onNext(params);
                        emitter.onComplete();
                    }
                })
                .flatMap(new Function<Map<String, String>, ObservableSource<BaseResponse<NothingBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<NothingBean>> apply(Map<String, String> params) throws Throwable {
                        if (StringUtils.isEmpty(getOrderId(PhoneStateService.this))) {
                            return ApiClient.getInstance().create(DriveApi.class).callEmergency(params);
                        } else {
                            return ApiClient.getInstance().create(DriveApi.class).callOrder(params);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<NothingBean>>() {
                    @Override
                    public void accept(BaseResponse<NothingBean> responseBody) throws Throwable {
                        // The reply is not inspected. Success and error both stop the service, and
                        // onDestroy then calls stopRecord.
                        stopSelf();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Throwable {
                        LogUtils.logError("++++startRecord++++error=" + e.toString());
                        stopSelf();
                    }
                });
    }

    public final void stopRecord() {
        LogUtils.logErrorWithTag("PhoneStateService", "++++stopRecord++++");
        // Disposing a still-running upload on destroy drops its result, so its callbacks do not
        // call stopSelf after the service is gone.
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            recordDisposable.dispose();
            recordDisposable = null;
        }
    }
}
