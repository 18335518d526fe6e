/*
 * Receives JPush SDK callbacks for the app. Tag, alias and mobile-number results are forwarded to
 * JPushTagManager before the SDK's own handling runs. Connection, registration, dismiss and button
 * events are only logged. Custom messages and arriving notifications are wrapped in MessageBean
 * objects and rebroadcast through PushHelper. A tapped notification instead saves its payload as
 * JSON under "push_value" and opens SplashActivity or MinePushActivity, depending on whether
 * MainActivity is already on the activity stack.
 */
package com.cyvetix.app.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cyvetix.app.app.App;
import com.cyvetix.app.bean.MessageBean;
import com.cyvetix.app.ui.activity.MinePushActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.google.gson.Gson;

import manager.ActivityStack;

import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.MmkvStorage;
import app.util.SoundPlayer;
import util.StringUtils;

import push.JPushTagManager;
import push.PushHelper;

import java.util.HashMap;
import java.util.Map;

public class JiguangPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = JiguangPushMessageReceiver.class.getSimpleName();


    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Forwarded before super so that JPushTagManager sees each alias result. The tag,
        // check-tag and mobile-number callbacks below follow the same pattern.
        JPushTagManager.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushTagManager.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.logErrorWithTag(TAG, "[onCommandResult] " + cmdMessage);
        // Only command 10000 that carries an extras bundle is read. Its token and platform code
        // are logged and are not used for anything else.
        if (cmdMessage != null && cmdMessage.cmd == 10000 && cmdMessage.extra != null) {
            String token = cmdMessage.extra.getString("token");
            int platform = cmdMessage.extra.getInt("platform");
            String platformName;
            // Platform codes 1 to 8 and 16 map to a display name for the log line. Any other code
            // falls back to the default label, including 0, which Bundle.getInt returns when the
            // key is missing.
            switch (platform) {
                case 1:
                    platformName = "小米";
                    break;
                case 2:
                    platformName = "华为";
                    break;
                case 3:
                    platformName = "魅族";
                    break;
                case 4:
                    platformName = "OPPO";
                    break;
                case 5:
                    platformName = "VIVO";
                    break;
                case 6:
                    platformName = "ASUS";
                    break;
                case 7:
                    platformName = "荣耀";
                    break;
                case 8:
                    platformName = "FCM";
                    break;
                case 16:
                    platformName = "NIO";
                    break;
                default:
                    platformName = "unkown";
                    break;
            }
            LogUtils.logErrorWithTag(TAG, "[onCommandResult] 获取到" + platformName + "的 token:" + token);
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.logErrorWithTag(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.logErrorWithTag("极光推送~~onMessage", new Gson().toJson(customMessage));
        LogUtils.logErrorWithTag(TAG, "[onMessage] " + customMessage);
        // Custom messages are broadcast with form 22 and the parsed extras map, while
        // notifications use form 2, so a receiver of the broadcast can tell the two apart.
        PushHelper.sendMessageBroadcast(context, new MessageBean(22, customMessage.title, customMessage.message, JsonUtils.jsonToMap(customMessage.extra)));

    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushTagManager.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.logErrorWithTag("极光推送~~onMultiActionClicked", "用户点击了通知栏按钮");
        LogUtils.logErrorWithTag(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtils.logErrorWithTag(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {

        LogUtils.logError("极光推送~~onNotifyMessageArrived");
        LogUtils.logErrorWithTag(TAG, "[onNotifyMessageArrived] " + notificationMessage);

        // Order-offer notifications queue ordercomer.mp3 as soon as they arrive, before the
        // broadcast below. Other types play no sound.
        Map<String, String> map = JsonUtils.jsonToMap(notificationMessage.notificationExtras);
        if (map.containsKey("type")) {
            String type = map.get("type");
            if (type.equals("real_time_order_rush") || type.equals("order_rush")) {
                SoundPlayer.getInstance().enqueue("ordercomer.mp3");
            }
        }

        // The extras JSON is parsed a second time here instead of reusing map. The broadcast
        // carries form 2, the notification title, the content and that map.
        PushHelper.sendMessageBroadcast(context, new MessageBean(2, notificationMessage.notificationTitle, notificationMessage.notificationContent, JsonUtils.jsonToMap(notificationMessage.notificationExtras)));
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.logErrorWithTag(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

        LogUtils.logError("极光推送~~onNotifyMessageOpened");
        LogUtils.logErrorWithTag(TAG, "[onNotifyMessageOpened] " + notificationMessage);


        // Extras are taken from the notification first and from the in-app extras second, and a
        // value that is empty or exactly "{}" counts as absent. For example, notificationExtras
        // "{}" with a non-empty inAppExtras selects inAppExtras.
        String extra = "";
        if (!StringUtils.isEmpty(notificationMessage.notificationExtras) && !notificationMessage.notificationExtras.equals("{}")) {
            extra = notificationMessage.notificationExtras;
        } else if (!StringUtils.isEmpty(notificationMessage.inAppExtras) && !notificationMessage.inAppExtras.equals("{}")) {
            extra = notificationMessage.inAppExtras;
        }

        // With no usable extras there is nothing to route, so the app is simply brought up at
        // SplashActivity.
        if (StringUtils.isEmpty(extra)) {
            App.getInstance().startActivityNewTask(context, SplashActivity.class);
            return;
        }
        // The saved payload holds push_type 2, the title, the text and the raw extras string in
        // one JSON object, so the extras end up nested as a string value.
        Map<String, String> map = new HashMap<>();
        map.put("push_type", "2");//极光推送通知栏
        map.put("title", notificationMessage.notificationTitle);
        map.put("text", notificationMessage.notificationContent);
        // This field holds whichever extras the check above selected.
        map.put("extra", extra);
        String push = JsonUtils.mapToJson(map);
        LogUtils.logError("推送数据～～～ jiguang" + push);
        // The payload is written before either activity starts, so it is already in storage when
        // that screen begins.
        MmkvStorage.getInstance().putValue("push_value", push);
        // If MainActivity is not on the stack, the app starts from SplashActivity; otherwise
        // MinePushActivity opens. FLAG_ACTIVITY_NEW_TASK is required because a receiver context is
        // not an Activity.
        if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, MinePushActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.logErrorWithTag(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushTagManager.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }
}
