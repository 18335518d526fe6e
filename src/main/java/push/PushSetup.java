/*
 * Starts Umeng push and decides how pushes are shown and handled. preInit runs first; init then
 * configures the PushAgent, registers the device and passes the token to the crash reporter. Only
 * in the main process does init also register the vendor push channels. configure installs two
 * handlers: one plays a sound for order-type notifications and forwards each push to
 * PushHelper.sendMessageBroadcast, the other handles taps. On a tap that launches the app, the
 * push is saved as a "push_value" entry in MMKV and the app is opened. Push data therefore reaches
 * screens in two ways: a live broadcast or the stored entry.
 */
package push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.cyvetix.app.bean.MessageBean;
import com.cyvetix.app.ui.activity.MinePushActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;

import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.MmkvStorage;
import app.util.SoundPlayer;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import manager.ActivityStack;

public class PushSetup {
    public static final String TAG = "c";

    public static String getTag() {
        return TAG;
    }

    public static void preInit(Context context) {
        // preInit only passes the app key and channel; init later adds the device type and message
        // secret.
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "Umeng");
    }

    /**
     * 初始化
     */
    public static void init(final Context context) {
        // Must follow preInit and use the same app key and channel strings.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);

        //配置相关属性
        configure(mPushAgent);

        //第三方推送平台回调
        mPushAgent.setThirdTokenCallback(new UPushThirdTokenCallback() {
            @Override
            public void onToken(String type, String token) {
                // Logs which vendor channel issued a token, which helps check that vendor
                // registration worked.
                LogUtils.logErrorWithTag(TAG, "push type:" + type + " token:" + token);
            }
        });

        //注册推送服务
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The device token is also given to Bugly as its device id, so crash reports can
                // be matched to a push registration.
                LogUtils.logErrorWithTag(TAG, "deviceToken: " + deviceToken);
                //注册成功会返回device token
                CrashReport.setDeviceId(context, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.logErrorWithTag(TAG, "register failed! " + "code:" + s + "," + "desc:" + s1);
            }
        });

        // If init is called from another process of the app, the vendor channels are not
        // registered there.
        if (UMUtils.isMainProgress(context)) {
            /**
             * 厂商通道注册（代码位于主进程）
             */
            registerVendorChannels(context);
        }
    }

    /**
     * 配置相关.
     */
    public static void configure(PushAgent mPushAgent) {
        //设置资源包名
        mPushAgent.setResourcePackageName("com.cyvetix.app");
        //设置前台时是否显示通知栏
        mPushAgent.setNotificationOnForeground(true);
        //设置通知提示音
        mPushAgent.setNotificationPlaySound(1);
        //设置通知提示灯
        mPushAgent.setNotificationPlayLights(1);
        //设置通知提示震动
        mPushAgent.setNotificationPlayVibrate(1);
        //设置通知栏显示的通知数量
        mPushAgent.setDisplayNotificationNumber(0);

        //自定义消息通知
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            /**
             * 自定义消息通知
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Calling super first keeps the library's default handling of custom messages
                // before the app's broadcast.
                super.dealWithCustomMessage(context, msg);
                LogUtils.logErrorWithTag("友盟推送~~", "dealWithCustomMessage  照目前推送走不到");
                LogUtils.logErrorWithTag(TAG, "custom receiver:" + "\n" + msg.getRaw().toString());
                // Type code 11 is the same one used for notification taps; shown notifications use
                // 1.
                PushHelper.sendMessageBroadcast(context, new MessageBean(11, msg.title, msg.text, msg.extra));
            }

            /**
             * 自定义通知栏
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // super keeps the library's default handling of the notification. The lines below
                // only add the sound and the broadcast.
                super.dealWithNotificationMessage(context, msg);
                LogUtils.logErrorWithTag("友盟推送~~", "dealWithNotificationMessage  " + "\n " + msg.getExtra());
                // Only an extra "type" of "real_time_order_rush" or "order_rush" queues the order
                // sound. Any other type, or no type, just broadcasts.
                if (msg.extra.containsKey("type")) {
                    String type = msg.extra.get("type");
                    if(type.equals("real_time_order_rush")||type.equals("order_rush")){
                        SoundPlayer.getInstance().enqueue("ordercomer.mp3");
                    }

                }

                // Type 1 marks a notification that was received and shown, as opposed to 11 for a
                // tap or a custom message.
                PushHelper.sendMessageBroadcast(context, new MessageBean(1, msg.title, msg.text, msg.extra));
            }

            /**
             * 此方法是自定义通知样式的
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        //通知点击事件
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

            /**
             * 自定义行为
             */
            @Override
            public void openActivity(Context context, UMessage msg) {
                // super keeps the default open-activity action; the broadcast then tells the app
                // the push was tapped.
                super.openActivity(context, msg);
                LogUtils.logErrorWithTag(TAG, "click open activity:" + "\n" + msg.getRaw().toString());
                PushHelper.sendMessageBroadcast(context, new MessageBean(11, msg.title, msg.text, msg.extra));

            }

            /**
             * 自定义行为
             */
            @Override
            public void openUrl(Context context, UMessage msg) {
                // Deep-link taps are only logged; no broadcast is sent for them.
                super.openUrl(context, msg);
                LogUtils.logErrorWithTag(TAG, "click open deeplink:" + "\n" + msg.getRaw().toString());
            }

            /**
             * 自定义行为
             */
            @Override
            public void launchApp(Context context, UMessage msg) {
                // launchApp does not call super, so the code below replaces the default launch.
                // For example, title "A", text "B" and extra {type: order_rush} give a map with
                // push_type "1", title "A", text "B", and extra as a JSON string. The whole map is
                // then serialized again, so JSON ends up nested inside JSON.
                Map<String, String> push_map = new HashMap<>();
                push_map.put("push_type", 1 + "");
                push_map.put("title", msg.title);
                push_map.put("text", msg.text);
                // The extra map is serialized on its own with Gson, so it is stored as a single
                // string value.
                push_map.put("extra", new Gson().toJson(msg.extra));
                String push_mapToJson = JsonUtils.mapToJson(push_map);
                LogUtils.logError("推送数据～～～ umeng" + push_mapToJson);
                //存入
                MmkvStorage.getInstance().putValue("push_value", push_mapToJson);

                //判断app是否打开
                if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                    //启动 SplashActivity
                    Intent intent = new Intent(context, SplashActivity.class);
                    // NEW_TASK is needed because the context given here need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Without MainActivity in the stack, the app counts as not running and starts
                    // through the splash screen; the stored push_value is left in MMKV.
                    context.startActivity(intent);
                    LogUtils.logError("推送数据～～～ umeng22222");
                } else {

                    // When MainActivity already exists, the push list screen opens directly on top
                    // of it.
                    Intent intent = new Intent(context, MinePushActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }

            }

            /**
             * 自定义行为
             */
            @Override
            public void dismissNotification(Context context, UMessage msg) {
                // Dismissed notifications are only logged.
                super.dismissNotification(context, msg);
                LogUtils.logErrorWithTag(TAG, "dismissNotification:" + "\n" + msg.getRaw().toString());
            }

        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    /**
     * 厂商通道注册
     */
    public static void registerVendorChannels(Context context) {
        // Most vendor register calls take that vendor's app credentials. The last two take only a
        // context.
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        // This vendor receives the application context rather than the caller's context.
        HuaWeiRegister.register(context.getApplicationContext());
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(context);
        HonorRegister.register(context);
    }

}
