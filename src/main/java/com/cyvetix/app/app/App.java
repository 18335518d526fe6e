/*
 * Sets up process-wide state when the application starts: storage paths and a portrait-oriented
 * screen size go into public static fields, and SDKs are initialised, with those run by initSDK's
 * thread only once AppPrefs reports privacy consent. Activity lifecycle callbacks count started
 * activities, and that count decides foreground versus background. On each change between those
 * two states, changeWindow posts a "window" event. When an activity is destroyed while none are
 * started, handleDrivingChange reports a driving state and stops tracking. Logout helpers stop
 * services, remove push aliases and wipe MMKV storage while keeping two flags, then relaunch a
 * login or splash screen in a fresh task.
 */
package com.cyvetix.app.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.cyvetix.app.R;
import com.cyvetix.app.location.service.MyLocationService;
import com.cyvetix.app.location.service.MyTrackService;
import com.cyvetix.app.location.service.MyTrackUploadService;
import com.cyvetix.app.service.FloatingWindowService;
import com.cyvetix.app.service.WSService;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.ui.activity.order.chat.ChatActivity;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.EventBus;
import app.util.HeartbeatManager;
import util.LocaleUtils;
import app.util.LogUtils;
import app.util.MmkvStorage;
import util.StoragePaths;
import util.StringUtils;
import app.util.VersionUtils;

import app.util2.AppConfig;

import net.ApiClient;

import app.api.OrderApi;

import push.PushHelper;
import push.PushSetup;

import manager.ActivityStack;

import sdk.SdkConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Application
 *
 *
 */
public class App extends Application {

    /**
     * Assigned in onCreate; getInstance returns null to anything that calls it before onCreate has
     * run.
     */
    private static App instance;
    private static final String tag = App.class.getSimpleName();

    //数据存储目录
    public static String cameraDir = "";
    public static String adCacheDir = "";
    public static String audioDir = "";
    public static String pathDir = "";
    public static String pathCacheDir = "";
    public static String apkDir = "";

    /**
     * Both stay -1 until initScreenSize succeeds; after it, screenWidth holds the shorter side and
     * screenHeight the longer.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    public static int displayFlag = -1;

    //缓存变量
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<LivenessTypeEnum>();

    public static List<String> pendingNames = new ArrayList<>();

    // 添加activity个数的计数
    private int activityCount = 0;
    /**
     * True means the last posted window state is "hidden" (or nothing posted yet); changeWindow
     * posts only when this flips, so repeated starts or stops in the same state post nothing.
     */
    private boolean windowHidden = true;

    public static boolean enabled = true;

    // 人脸活体检测是否保存录制
    public static boolean openRecord = false;

    // 用户协议
    public static boolean userAgreementFlag = false;

    //用户隐私协议
    public static boolean privacyAgreementFlag = false;

    //百度隐私协议
    public static boolean baiduPrivacyFlag = false;

    // SmartRefreshLayout 全局默认配置
    static {
        // The static block runs once when the class loads, so every SmartRefreshLayout built later
        // takes these defaults without per-layout setup.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setEnableAutoLoadMore(false);
                layout.setEnableOverScrollBounce(false);
                layout.setEnableScrollContentWhenLoaded(true);
                layout.setEnableLoadMoreWhenContentNotFull(false);
                layout.setEnableOverScrollDrag(false);
                layout.setPrimaryColorsId(R.color.refresh_primary, R.color.refresh_accent);
                // The header can be pulled to twice its height and the footer to four times its
                // height.
                layout.setHeaderMaxDragRate(2.0F);
                layout.setFooterMaxDragRate(4.0F);
                // The pixel size is converted to dp and used for both header and footer height.
                float dimension = context.getResources().getDimensionPixelSize(R.dimen.refresh_drag_offset) / context.getResources().getDisplayMetrics().density;
                // For example a 150 px dimension at density 3.0 gives 50.0, used for both header
                // and footer heights.
                layout.setHeaderHeight(dimension);
                layout.setFooterHeight(dimension);
                // Content moves 0.4 px for each pixel of finger movement.
                layout.setDragRate(0.4F);
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Content slides down with the header instead of the header overlaying it.
                layout.setEnableHeaderTranslationContent(true);
                Resources resources = context.getResources();
                resources.getDimensionPixelSize(R.dimen.refresh_classics_text);
                resources.getDimensionPixelSize(R.dimen.refresh_classics_icon);
                resources.getDimensionPixelSize(R.dimen.refresh_classics_padding);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                Resources resources = context.getResources();
                resources.getDimensionPixelSize(R.dimen.refresh_classics_text);
                resources.getDimensionPixelSize(R.dimen.refresh_classics_icon);
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Returns null before onCreate has assigned the instance.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup made through the Application context passes through
        // LocaleUtils.adjustResources.
        return LocaleUtils.adjustResources(super.getResources());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // 配置变化时重新调整Resources
        if (LocaleUtils.needsUpdate(newConfig)) {
            // The result is discarded; the call exists only so adjustResources runs against the
            // new configuration before the superclass dispatches it.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /* --------------------- 生命周期 ------------------------------*/

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that code later in onCreate, and getInstance callers, see a non-null
        // instance.
        instance = this;
        //初始化数据存储目录
        initPaths();
        //初始化Screen尺寸
        initScreenSize();
        //设置registerActivityLifecycleCallbacks
        registerLifecycleCallbacks();
        //preInitSDK
        preInitSDK();

        // Routes RxJava errors that have no consumer to handleRxError, which only logs them. This
        // covers the fire-and-forget subscribe() calls in this class, so a failed network report
        // does not crash the process.
        RxJavaPlugins.setErrorHandler(throwable -> {
            handleRxError(throwable);
        });

        // 初始化
        HeartbeatManager.getInstance().init(this);
        // 设置listener
        HeartbeatManager.getInstance().setListener(new HeartbeatManager.HeartbeatListener() {
            @Override
            public void onHeartbeatReport(String restartInfo,String lastTimeStr,long intervalSeconds) {
                LogUtils.logErrorWithTag("HeartbeatManager", "上报重启信息: " + restartInfo+", lastTimeStr="+lastTimeStr+", intervalSeconds="+intervalSeconds);
                // Fire-and-forget: the response is ignored and a failure ends up in the RxJava
                // error handler set above.
                ApiClient.getInstance().getService().reportRestart(AppPrefs.getUid(),restartInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe();
            }
        });
        // 上报上次心跳时间
        HeartbeatManager.getInstance().reportHeartbeat();
    }

    /**
     * True whenever no activity is in the started state, including at launch before the first
     * activity starts.
     */
    public boolean isBackground() {
        return activityCount <= 0;
    }

    /**
     * preInitSDK
     *
     */
    private void preInitSDK() {
        LogUtils.logErrorWithTag(tag, "----preInitSDK----");

        // 初始化吐司工具类
        ToastUtils.init(this);

        // Every toast uses the custom layout, centred on screen.
        ToastUtils.setView(R.layout.inside_toast);
        ToastUtils.setGravity(Gravity.CENTER);

        //初始化阿里云OSS Log
        if(LogUtils.isEnabled()){
            // OSS logging follows the same switch as LogUtils.
            OSSLog.enableLog();
        }else{
            OSSLog.disableLog();
        }

        //初始化MMKV
        MmkvStorage.getInstance().init(getApplicationContext());

        // MMKV log level is set only after MmkvStorage.init, and SharedPreferences are imported
        // before initSDK reads AppPrefs.
        if(LogUtils.isEnabled()){
            MMKV.setLogLevel(MMKVLogLevel.LevelInfo);
        }else{
            MMKV.setLogLevel(MMKVLogLevel.LevelNone);
        }

        // 存入MMKV
        MmkvStorage.getInstance().importFromSharedPreferences();

        //初始化SDK，发送一些埋点
        initSDK();
    }

    /**
     * initSDK
     *
     */
    public void initSDK() {
        // Without consent, the only action is to deny JCollectionAuth. With consent, each call
        // starts a new thread and repeats the whole initialisation.
        LogUtils.logErrorWithTag(tag, "----initSDK1111----");
        //后台线程中初始化SDK
        if (AppPrefs.isAgreePrivacyAgreement()) {
            // A plain thread keeps SDK setup off the main thread, so onCreate returns without
            // waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logErrorWithTag(tag, "----initSDK2222----");
                    boolean debug = LogUtils.isEnabled();

                    //初始化崩溃日志
                    triggerInitCrashReport();

                    //初始化友盟
                    UMConfigure.setLogEnabled(debug);
                    PushSetup.preInit(App.this);

                    JPushInterface.setDebugMode(debug);

                    PushSetup.init(getApplicationContext());

                    // 初始化极光推送
                    JPushInterface.init(getApplicationContext());

                    // Collection is authorised only on this consent path, after JPush has been
                    // initialised.
                    JCollectionAuth.setAuth(getApplicationContext(), true);

                    // 初始化SDK
                    SdkConfig.getInstance().init();

                    // 同意地图隐私政策
                    MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
                    // Both the map SDK and the search ServiceSettings receive the show and agree
                    // flags, which the map library requires before its APIs are used.
                    MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
                    ServiceSettings.updatePrivacyShow(getApplicationContext(),true,true);
                    ServiceSettings.updatePrivacyAgree(getApplicationContext(),true);

                }
            }).start();
        } else {
            // With no consent, push data collection is explicitly switched off.
            JCollectionAuth.setAuth(getApplicationContext(), false);
        }
    }

    /**
     * 注册Activity的生命周期监听
     */
    private void registerLifecycleCallbacks() {


        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                LogUtils.logDebugWithTag(App.getTag() + "-registerActivityLifecycleCallbacks", "onActivityCreated=" + activity.getClass().getSimpleName() + "=isBackground=" + App.this.isBackground());

                // 将activity存入堆栈中
                WeakReference activityWeakReference = new WeakReference<>(activity);
                // Stored as a WeakReference so the stack does not keep destroyed activities in
                // memory.
                ActivityStack.getInstance().push(activityWeakReference);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // 监听器，监听应用程序是前台还是后台
                activityCount++;

                // Called after the increment. For example, a count going from 0 to 1 makes
                // isBackground false, and changeWindow posts "window" 0.
                changeWindow();

                LogUtils.logDebugWithTag(App.getTag() + "-registerActivityLifecycleCallbacks", "onActivityStarted=" + activity.getClass().getSimpleName() + "=isBackground=" + App.this.isBackground() + "=activityCount=" + activityCount);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LogUtils.logDebugWithTag(App.getTag() + "-registerActivityLifecycleCallbacks", "onActivityResumed=" + activity.getClass().getSimpleName() + "=isBackground=" + App.this.isBackground());
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                LogUtils.logDebugWithTag(App.getTag() + "-registerActivityLifecycleCallbacks", "onActivityPaused=" + activity.getClass().getSimpleName() + "=isBackground=" + App.this.isBackground());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

                // The guard keeps the count from going below zero, which would otherwise leave
                // isBackground true after the next start.
                if (activityCount > 0) {
                    --activityCount;
                }

                changeWindow();

                LogUtils.logDebugWithTag(App.getTag() + "-registerActivityLifecycleCallbacks", "onActivityStopped=" + activity.getClass().getSimpleName() + "=isBackground=" + App.this.isBackground() + "=activityCount=" + activityCount);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // 把当前的activity从堆栈中移除
                if (activity != null) {
                    WeakReference activityWeakReference = new WeakReference<>(activity);
                    ActivityStack.getInstance().remove(activityWeakReference);
                }

                // A count of 0 here means no activity is started, so the app is treated as gone to
                // the background. The chat notice is stopped only when ChatActivity is destroyed
                // while another activity is still started.
                if (activityCount == 0) {
                    // 通知后台驾驶状态改变了
                    handleDrivingChange();
                } else {
                    // 关闭聊天有提醒
                    if (activity.getClass().getSimpleName().equals(ChatActivity.class.getSimpleName())) {
                        // The stored order id is read before it is cleared to "".
                        stopChatNotice(AppPrefs.getChatOrderId());
                        AppPrefs.setChatOrderId("");
                    }
                }

                LogUtils.logDebugWithTag(App.getTag() + "-registerActivityLifecycleCallbacks", "onActivityDestroyed=" + activity.getClass().getSimpleName() + "=isBackground=" + App.this.isBackground() + "=activityCount=" + activityCount);

            }
        });
    }

    /**
     * Runs on initSDK's background thread, before the push SDKs are initialised.
     */
    private void triggerInitCrashReport() {

        /**
         * 第三个参数为SDK调试模式开关，调试模式的行为特性如下：
         输出详细的Bugly SDK的Log；
         每一条Crash都会被立即上报；
         自定义日志将会在Logcat中输出。
         建议在测试阶段建议设置成true，发布时设置为false。
         */
        String device = AppUtils.getDeviceModel();//获取设备型号

        //获取当前应用的版本名
        String version = AppUtils.getVersionName();

        //获取包名
        String packageName = AppUtils.getPackageName(this);

        //获取进程名
        String processName = AppUtils.getProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // 设置上报进程
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //设置渠道
        strategy.setAppChannel("Umeng");//设置渠道
        //上报信息到服务器的延迟时间（单位毫秒）
        strategy.setAppReportDelay(3 * 1000);

        // Device model, version and package name come from AppUtils rather than Bugly's own
        // detection.
        strategy.setDeviceModel(device);//设置设备号
        strategy.setAppVersion(version);//设置版本信息
        strategy.setAppPackageName(packageName);//设置包名
        // 初始化崩溃日志
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", LogUtils.isEnabled(), strategy);

    }

    /**
     * Used by the lifecycle callbacks to build their log tags.
     */
    public static String getTag() {
        return tag;
    }

    /**
     * The fields stay "" until this runs at the start of onCreate; adCache and pathCache come from
     * StoragePaths.getCacheDir, the others from getDir.
     */
    private void initPaths() {
        //数据存储目录
        cameraDir = StoragePaths.getDir(this, "camera");
        adCacheDir = StoragePaths.getCacheDir(this, "adCache");
        audioDir = StoragePaths.getDir(this, "audio");
        pathDir = StoragePaths.getDir(this, "path");
        pathCacheDir = StoragePaths.getCacheDir(this, "pathCache");
        apkDir = StoragePaths.getDir(this, "apk");
    }

    private void initScreenSize() {
        //Screen尺寸
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // If no WindowManager is returned, both sizes stay -1.
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // Swaps so width is always the shorter side. For example, landscape metrics of
            // 2400x1080 become width 1080 and height 2400.
            if (screenWidth > screenHeight) {
                screenHeight = screenWidth;
                screenWidth = dm.heightPixels;
            }

            // Only logged. For example, 1080 px at density 2.75 gives about 392.7 dp.
            float smallestWidthDP = screenWidth / dm.density;

            LogUtils.logDebugWithTag(tag, "getScreenSize=smallestWidthDP=" + smallestWidthDP + "=density=" + dm.density + "=screenWidth=" + screenWidth + "=screenHeight=" + screenHeight);
        }
    }


    /**
     * Only logs the message and returns, so the error is swallowed.
     */
    private static void handleRxError(Throwable error) throws Throwable {
        LogUtils.logErrorWithTag(tag, "----RxJavaPlugins----error=" + error.getMessage());
    }

    private void changeWindow() {

        // When the window is not allowed, nothing is posted and windowHidden keeps its old value.
        if (!AppPrefs.isAllowWindow()) return;

        // Background posts "window" 1 (show) and foreground posts 0 (hide). Each post happens only
        // on a change of windowHidden.
        if (isBackground()) {
            if (windowHidden == true) {
                windowHidden = false;
                EventBus.getInstance().post("window", 1);
                LogUtils.logDebugWithTag(tag + "-registerActivityLifecycleCallbacks", "----changeWindow----show=");
            }
        } else {
            if (windowHidden == false) {
                windowHidden = true;
                EventBus.getInstance().post("window", 0);
                LogUtils.logDebugWithTag(tag + "-registerActivityLifecycleCallbacks", "----changeWindow----hide=");
            }

        }
    }

    /**
     * 处理应用进入后台情况
     */
    public void handleDrivingChange() {
        // Called when an activity is destroyed while none are started, and from cleanupOnLogout.
        LogUtils.logDebugWithTag(tag + "-registerActivityLifecycleCallbacks", "----drivingChange----");

        // 判断用户是否登录
        if (StringUtils.isEmpty(AppPrefs.getUid())) {
            return;
        }

        // Nothing is reported when logged out or already parked.
        if (AppConfig.isParked()) {
            return;
        }

        //后台通知驾驶状态
        ApiClient.getInstance().getService().goDriving(AppPrefs.getUid(),AppConfig.getNextDrivingState(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();

        // The try covers only the tracking shutdown; when the track flag is already false, the
        // method returns after the report.
        try {
            if (!AppPrefs.isOpenTrackService()) return;

            // 停止myTrackService
            AppPrefs.setOpenTrackService(false);
            // The flag is cleared before the service stops, so later checks of isOpenTrackService
            // see false.
            stopService(new Intent(App.this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));

            //通知轨迹已停止及定位状态变化
            EventBus.getInstance().post("stopTrack", true);
            // Listeners are told that tracking and location have both stopped.
            EventBus.getInstance().post("locationChange", false);

        } catch (Exception ex) {
            // Any exception from stopping tracking is printed and not rethrown.
            ex.printStackTrace();

        }
    }

    /**
     * 退出登录，主动断开WebSocket，断开PushService
     */
    public void cleanupOnLogout(Context context) {
        // 停止ws
        stopWSService();

        // 关闭不必要的service
        stopOtherServices();

        // 通知后台
        handleDrivingChange();

        // 极光推送删除alias
        PushHelper.deleteUidAlias(context);
        // Both uid and phone aliases are removed before the storage wipe below.
        PushHelper.deletePhoneAlias(context);

        // 保留debugUrl状态
        boolean isDebugUrl = AppPrefs.isDebugUrl();
        // This wipe must stay after handleDrivingChange, which returns early once the uid is
        // empty. Only debugUrl is restored to its previous value; the privacy agreement flag is
        // set to true, so initSDK on the next start runs the consent branch.
        MmkvStorage.getInstance().clearAll();
        AppPrefs.setDebugUrl(isDebugUrl);
        AppPrefs.setAgreePrivacyAgreement(true);

        // 停止心跳包机制
        HeartbeatManager.getInstance().stop();
        // 清空心跳数据
        HeartbeatManager.getInstance().clearHeartbeat();

    }

    /**
     * 重新登录
     */
    public void restartToLogin(Context context) {
        // 清理必要资源
        cleanupOnLogout(context);

        // Runs the full logout cleanup, then clears the task and opens the login screen.
        startActivityNewTask(context, LoginActivity.class);
    }

    /**
     * 重启APP
     */
    public void restartToSplash(Context context) {
        // 清理必要资源
        cleanupOnLogout(context);

        // 启动 SplashActivity
        startActivityNewTask(context, SplashActivity.class);

        // 杀掉当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 通过Intent启动Activity
     **/
    public void startActivityNewTask(Context context, Class<?> netxClass) {
        Intent intent = new Intent(context, netxClass);
        // CLEAR_TASK removes existing activities so Back cannot return to them. NEW_TASK lets this
        // work when the context is not an Activity, such as App itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing when no user id is stored or the order id is empty.
     */
    public void stopChatNotice(String orderId) {
        LogUtils.logDebugWithTag(tag + "-registerActivityLifecycleCallbacks", "----stopChatNotice----");

        // 判断用户是否登录
        if (StringUtils.isEmpty(AppPrefs.getUid())) {
            return;
        }

        if (StringUtils.isEmpty(orderId)) return;

        // Fire-and-forget request; failures reach the global RxJava handler.
        ApiClient.getInstance().createApi(OrderApi.class)
                .sendImStartNotice(AppPrefs.getUid(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public void startWSService() {
        LogUtils.logErrorWithTag(tag, "----startWSService----");
        // 启动并绑定WebSocket Service
        if (VersionUtils.isAtLeastO()) {
            // From Android O, a background start must use startForegroundService, and the platform
            // then requires the service to call startForeground shortly after.
            startForegroundService(new Intent(this, WSService.class));
        } else {
            startService(new Intent(this, WSService.class));
        }
    }

    public void stopWSService() {
        LogUtils.logErrorWithTag(tag, "----stopWSService----");

        // Called first in cleanupOnLogout, before the other services are stopped.
        stopService(new Intent(this, WSService.class));
    }

    public void stopOtherServices() {
        LogUtils.logErrorWithTag(tag, "----stopOtherService----");

        // 停止定位、悬浮窗及轨迹相关服务
        stopService(new Intent(App.this, MyLocationService.class).setAction("com.cyvetix.app.action.MyLocationService"));
        // Each intent names its service class, so stopService matches by component; stopping a
        // service that is not running has no effect.
        stopService(new Intent(App.this, FloatingWindowService.class).setAction("com.cyvetix.app.action.FloatingWindowService"));
        stopService(new Intent(App.this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));
        stopService(new Intent(App.this, MyTrackUploadService.class).setAction("com.cyvetix.app.action.MyTrackUploadService"));

    }

}
