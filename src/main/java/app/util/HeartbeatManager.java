/*
 * Keeps a last-alive timestamp in a private SharedPreferences file and reports how old it is.
 * Callers take the shared instance from getInstance() and call init() first, because
 * isMainProcess() and every preferences read or write go through the stored context. start() runs
 * only in the process whose name equals the package name. It cancels any earlier run, saves the
 * current time, then posts a main-looper task that saves again and reposts itself every
 * intervalMillis until stop() removes it. reportHeartbeat() hands the stored time, formatted, and
 * its age in seconds to the listener, if one is set.
 */
package app.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 心跳管理工具类（单例，延迟初始化安全）
 * 功能：记录心跳时间、定时生成心跳、主进程判断、回调心跳结果
 */
public class HeartbeatManager {
    // ---------------------- 单例模式（延迟初始化，保证线程安全） ----------------------
    public static volatile HeartbeatManager instance;
    // 应用上下文
    public Context context;
    // Handler 默认 null，start 时创建
    public Handler handler;
    // 心跳间隔（毫秒，默认30秒）
    public long intervalMillis = 30000;
    // 心跳任务
    public Runnable heartbeatRunnable;
    // 心跳回调监听（供上层获取日志信息）
    public HeartbeatListener listener;

    /**
     * 获取单例实例
     */
    public static HeartbeatManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check under the
        // class lock keeps two racing first callers from each creating one.
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }
    /**
     * 初始化：传入 Context（建议传入 Application 级上下文）
     * 仅做赋值，不创建依赖 Context 的对象
     */
    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so the stored reference is
        // not bound to a shorter-lived component such as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 判断当前是否为主进程
     */
    public boolean isMainProcess() {
        // Before init() there is no context, so this returns false and start() does nothing.
        if (context == null) return false;
        String processName = getProcessName();
        String packageName = context.getPackageName();
        // 避免 null 比较
        return !TextUtils.isEmpty(processName) && processName.equals(packageName);
    }

    /**
     * 获取当前进程名
     */
    public final String getProcessName() {
        // From API 28 the platform reports the process name directly; older versions scan the
        // running processes for the one with this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // 低版本通过 ActivityManager 查找当前进程名
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) return null;
        for (ActivityManager.RunningAppProcessInfo runningApp : runningApps) {
            if (runningApp.pid == pid) {
                return runningApp.processName;
            }
        }
        return null;
    }

    /**
     * 启动心跳定时任务（主进程调用）
     */
    public void start() {
        if (context == null) {
            return;
        }
        // A secondary process named like "package:remote" fails the equality check, so only the
        // default process writes heartbeats.
        if (!isMainProcess()) {
            return;
        }
        // 避免重复启动
        stop();
        // 在主线程 Looper 上执行心跳任务
        handler = new Handler(Looper.getMainLooper());
        // The task reads intervalMillis on each run, so a changed interval applies from the next
        // repost. With the default 30000 ms, times are saved at start, then at about 30 s, 60 s
        // and so on.
        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                // 保存当前心跳时间戳
                saveHeartbeatTime(System.currentTimeMillis());
                // 按间隔重复执行
                handler.postDelayed(this, intervalMillis);
            }
        };
        // 立即记录首次心跳时间
        saveHeartbeatTime(System.currentTimeMillis());
        // 启动定时任务
        handler.postDelayed(heartbeatRunnable, intervalMillis);
        new StringBuilder().append("心跳已启动，间隔 ").append(intervalMillis).append("ms");
    }

    /**
     * 停止心跳
     */
    public void stop() {
        // Does nothing when never started; the fields are cleared so the next start() builds a
        // fresh handler and task.
        if (handler != null && heartbeatRunnable != null) {
            handler.removeCallbacks(heartbeatRunnable);
        }
        handler = null;
        heartbeatRunnable = null;
    }
    public final void saveHeartbeatTime(long timestamp) {
        SharedPreferences prefs = getPrefs();
        // apply() writes in the background; getHeartbeatTime() and clearHeartbeat() use the same
        // "heartbeatTime" key.
        prefs.edit().putLong("heartbeatTime", timestamp).apply();
    }
    public long getHeartbeatTime() {
        SharedPreferences prefs = getPrefs();
        return prefs.getLong("heartbeatTime", 0);
    }
    public void clearHeartbeat() {
        getPrefs().edit().remove("heartbeatTime").apply();
    }

    public void reportHeartbeat() {
        long lastTime = getHeartbeatTime();
        // A missing or cleared timestamp reads as 0, so no report is made.
        if (lastTime <= 0) {
            return;
        }

        // 格式化时间戳为可读字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formattedTime = sdf.format(new Date(lastTime));
        // 计算时间差（秒）
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: saved at 10:00:00.000 and read at 10:00:45.900 gives 45900 /
        // 1000 = 45, so the log ends in "---45s".
        long differenceInSeconds = (currentTime - lastTime) / 1000;
        // 拼接最终心跳日志文本
        String heartbeatLog = formattedTime + "---" + differenceInSeconds + "s";

        if (listener != null) {
            // 回调完整日志、格式化时间、时间差给上层
            listener.onHeartbeatReport(heartbeatLog, formattedTime, differenceInSeconds);
        }

    }

    public void setListener(HeartbeatListener listener) {
        this.listener = listener;
    }

    /**
     * Each call fetches the "heartbeat_prefs" file through the stored context, so it needs init()
     * to have run.
     */
    public final SharedPreferences getPrefs() {
        return context.getSharedPreferences("heartbeat_prefs", Context.MODE_PRIVATE);
    }
    /**
     * 心跳回调接口，用于向上层传递日志信息
     */
    public interface HeartbeatListener {
        /**
         * 心跳报告回调
         * @param heartbeatLog 完整心跳日志（格式：yyyy-MM-dd HH:mm:ss---xxs）
         * @param formattedTime 格式化时间（yyyy-MM-dd HH:mm:ss）
         * @param differenceInSeconds 时间差（秒）
         */
        void onHeartbeatReport(String heartbeatLog, String formattedTime, long differenceInSeconds);
    }
}
