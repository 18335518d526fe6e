/*
 * Routes push-related work for the app. It turns an incoming push into a broadcast aimed at the
 * app's own message receiver. It also keeps the user's uid and phone number registered as aliases
 * with both the Umeng and JPush services. The alias methods read the current values from AppPrefs,
 * so setting only works after those values are stored, and deleting only works while they are
 * still present. Each Umeng call reports its outcome only through a log line.
 */
package push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cyvetix.app.app.App;
import com.cyvetix.app.bean.MessageBean;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import app.util.AppPrefs;
import app.util.LogUtils;
import util.StringUtils;

import manager.ActivityStack;

public class PushHelper {
    /**
     * Log tag used by every callback in this class.
     */
    public static final String TAG = "a";

    public static String getTag() {
        return TAG;
    }

    /**
     * 发送消息通知广播
     */
    public static void sendMessageBroadcast(Context context, MessageBean message) {
        // With the app in the foreground and the splash screen on top, the broadcast is dropped.
        // In the background it is always sent. Because only simple class names are compared, any
        // top activity whose class is also named SplashActivity counts.
        if (!App.getInstance().isBackground()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null && activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName()))
                return;
        }

        Intent intent = new Intent();
        intent.putExtra("messageBean", message);
        intent.setAction("com.cyvetix.app.action.MessageBroadcastReceiver");
        // Naming the component makes this an explicit broadcast, delivered only to that receiver
        // class.
        intent.setComponent(new ComponentName("com.cyvetix.app", "com.cyvetix.app.receiver.MessageBroadcastReceiver"));
        context.sendBroadcast(intent);
    }

    /**
     * 清除 uid 别名
     */
    public static void deleteUidAlias(Context context) {
        String uid = AppPrefs.getUid();
        // An empty or missing uid skips both services, so nothing is removed if the stored uid was
        // cleared first.
        if (!StringUtils.isEmpty(uid)) {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.deleteAlias(uid, "uid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.logErrorWithTag(TAG, isSuccess + "=======deleteAliasUid=" + message);
                }
            });
            // JPush's second argument is a sequence number that labels the result. This class uses
            // 1 for the uid alias and 2 for the phone alias.
            JPushInterface.deleteAlias(context, 1);
        }
    }

    /**
     * 清除 phone 别名
     */
    public static void deletePhoneAlias(Context context) {
        String phone = AppPrefs.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.deleteAlias(phone, "phone", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.logErrorWithTag(TAG, isSuccess + "=======deleteAliasPhone=" + message);
                }
            });
            JPushInterface.deleteAlias(context, 2);
        }
    }

    /**
     * 设置 uid 别名
     */
    public static void setUidAlias(Context context) {
        String uid = AppPrefs.getUid();
        if (!StringUtils.isEmpty(uid)) {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.setAlias(uid, "uid", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.logErrorWithTag(TAG, isSuccess + "=======setAliasUid=" + message);
                }
            });
            // Uses the same sequence number 1 as deleteUidAlias, so setting and deleting the uid
            // alias share one label.
            JPushInterface.setAlias(context, 1, uid);
        }
    }

    /**
     * 设置 phone 别名
     */
    public static void setPhoneAlias(Context context) {
        String phone = AppPrefs.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.setAlias(phone, "phone", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    LogUtils.logErrorWithTag(TAG, isSuccess + "=======setAliasPhone=" + message);
                }
            });
            JPushInterface.setAlias(context, 2, phone);
        }
    }

    public static String getUmengRegistrationId(Context context) {
        // Returns Umeng's device token, the same value PushSetup.init receives when registration
        // succeeds.
        return PushAgent.getInstance(context).getRegistrationId();
    }

    public static String getJPushRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

}
