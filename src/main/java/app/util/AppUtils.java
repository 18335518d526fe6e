/*
 * Stateless Android helpers that build and launch system intents, query device and permission
 * state, read package and build data, and compare dotted version strings. The intents cover calls,
 * the dialer, SMS, settings screens, APK install, and overlay and usage-access grants. Every
 * method works only from the passed Context, Fragment or Activity and the system services it
 * returns. Some methods lean on each other: bringAppToFront asks isAppInForeground first, and
 * installApk builds its FileProvider authority from getPackageName. getForegroundAppName depends
 * on usage access, which hasUsageStatsPermission checks and requestUsageAccessPermission sends the
 * user to grant. getVersionName and getVersionCode return fixed values instead of reading the
 * package.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * APP工具类
 */
public class AppUtils {

    /**
     * 打电话
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_CALL places the call at once, unlike dialPhone. Without the CALL_PHONE
        // permission, startActivity throws SecurityException.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     * @param phoneNum 电话号码
     */
    public static void dialPhone(Context context, String phoneNum) {
        // ACTION_DIAL only puts the number on the dialer screen for the user to confirm, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        context.startActivity(intent);
    }

    /**
     * 复制文本到剪贴板
     * @param text2Copy text to copy
     */
    public static void copyToClipboard(Context context, String text2Copy) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text2Copy);
        // Replaces whatever the clipboard held. The toast after it is shown without checking that
        // setPrimaryClip succeeded.
        cm.setPrimaryClip(mClipData);

        ToastUtils.show("复制成功");
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource.
            // getString(0) then throws, the catch prints it and the method returns null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用程序版本名称
     */
    public static String getVersionName() { return "2.1.934"; }

    /**
     * 按点分段逐段按数字比较版本号，忽略各段中的非数字部分；a 较新时为 1，相同为 0，较旧时为 -1
     */
    public static int compareVersions(String a, String b) {
        // split takes a regex, hence the escaped dot. The shorter version contributes "" for each
        // missing segment, and how that compares is decided by NumberUtils.compare.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = NumberUtils.compare(i < pa.length ? numericPart(pa[i]) : "",
                    i < pb.length ? numericPart(pb[i]) : "");
            // The first segment that differs decides the result, and later segments are never
            // read.
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String numericPart(String part) {
        // Keeps the first run of digits after any leading non-digits and drops the rest. For
        // example " 3-beta" gives "3", "rc12x" gives "12", "1a2" gives "1" and "abc" gives "".
        return part.trim().replaceFirst("^\\D*(\\d*).*$", "$1");
    }

    /**
     * 获取应用程序版本号
     */
    public static int getVersionCode() {
        return 21934;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the name back through PackageInfo for the package this context already
            // reports. The null return is reached only when the lookup throws.
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取厂商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must come before the addFlags below or the read grant
        // would be wiped. NEW_TASK lets a non-Activity context start the installer.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (VersionUtils.isAtLeastN()) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(context, getPackageName(context) + ".driverFileProvider", file);
            LogUtils.logError("----installApk----Uri=" + uriForFile.toString());
            install.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            LogUtils.logError("----installApk----Uri=" + Uri.fromFile(file).toString());
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }

    /**
     * 打开蜂窝网络设置界面
     */
    public static void openWirelessSettings(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets this be called from a Service or the Application context as well as from
        // an Activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }
    /**
     * 打开定位设置界面
     */
    public static void openLocationSettings(Context context) {
        Intent mIntent = new Intent();
        mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }
    /**
     * 打开应用权限设置界面
     */
    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI makes settings open this app's own details page rather than the
        // app list.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 打开通知栏设置界面
     */
    public static void openAppNotificationSettings(Context context) {
        Intent intent = new Intent();
        // From O the package goes in EXTRA_APP_PACKAGE. From Lollipop up to N it goes in the
        // "app_package" and "app_uid" extras. Older versions fall back to the app details page.
        if (VersionUtils.isAtLeastO()) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (VersionUtils.isAtLeastLollipop()) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Set after the branches so that every path, the fallback included, gets NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 检查定位权限是否开启
     */
    public static boolean isLocationEnabled(Context context) {
        boolean isLocationEnabled = false;
        try {
            // Reads the system-wide location mode, so any mode other than OFF counts as enabled.
            // If the setting is missing, the exception leaves the result false.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                isLocationEnabled = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isLocationEnabled;
    }

    /**
     * 检查通知权限是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        boolean isOpened = false;
        try {
            // Any exception is printed and reported as disabled.
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    /**
     * 将应用的任务栈切换到前台
     */
    public static void bringAppToFront(Context context) {
        LogUtils.logError("=========setTopApp===========");
        // 检查 SDK 版本是否为 API 级别 34 或更高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 在 API 级别 34 及以上版本中，不调用此方法
            return;
        }
        // On API 34 and above the method has already returned. From Lollipop, getRunningTasks
        // returns only the caller's own tasks, so this loop normally sees just this app.
        if (!isAppInForeground(context)) {
            LogUtils.logError("=========setTopApp========isBackground===");

            //这个方法只是用来唤起App，并将App的任务栈切换到前台
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
            if(runningTasks != null && runningTasks.size() > 0){
                for (ActivityManager.RunningTaskInfo task : runningTasks) {
                    // 任务栈的栈顶就是当前运行的程序
                    String packageName = task.topActivity.getPackageName();
                    LogUtils.logError("=========setTopApp========isBackground===packageName=" + packageName);
                    // 判断是不是本程序
                    if (packageName.equals(context.getPackageName())) {
                        // MOVE_TASK_WITH_HOME brings the home screen up behind the task. The call
                        // needs the REORDER_TASKS permission, and the loop stops at the first
                        // matching task.
                        activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 根据进程号获取进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            // cmdline separates arguments with NUL bytes, not newlines, so readLine returns the
            // whole content. trim then strips leading and trailing NULs, because it removes every
            // char up to U+0020. On a read failure or an empty file the result stays null or
            // empty.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    // Closed in finally so the file is released even when readLine throws.
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses != null && appProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
                // Matches against the app's default process name, so a secondary process of this
                // app at IMPORTANCE_FOREGROUND does not count.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        process.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取前台应用程序的名称
     */
    public static String getForegroundAppName(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return "";
        }

        long currentTime = System.currentTimeMillis();
        // Looks back 60 000 ms (1000 × 60). An app that came to the foreground before that minute
        // and stayed there produces no event, so the result is "".
        UsageEvents usageEvents = usageStatsManager.queryEvents(currentTime - 1000 * 60, currentTime);
        if (usageEvents == null) {
            return "";
        }

        UsageEvents.Event event = new UsageEvents.Event();
        // 事件对象会被复用，因此只记录包名
        String lastPackageName = null;

        // Walking every event and overwriting lastPackageName leaves the most recent
        // MOVE_TO_FOREGROUND in the window.
        while (usageEvents.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                lastPackageName = event.getPackageName();
            }
        }

        String appName = "";
        if (lastPackageName != null) {
            String packageName = lastPackageName;
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getPackageInfo(packageName, 0).applicationInfo;
                // If the package cannot be found or loaded, the exception is printed and appName
                // stays "".
                appName = applicationInfo.loadLabel(packageManager).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return appName;
    }

    /**
     * 发送短信
     * @param phone 手机号
     * @param body  短信内容
     */
    public static void sendSms(Context context, String phone, String body) {
        // The "smsto:" URI opens a messaging app with a draft to this number, and "sms_body" fills
        // in the text. The user still sends it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    /**
     * 授权“悬浮窗”权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Fragment fragment, int requestCode) {
        // A detached fragment has no activity, so the call returns without opening anything.
        if (fragment.getActivity() == null) return;
        // 获得授权 "android.permission.SYSTEM_ALERT_WINDOW" 权限
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragment.getActivity().getPackageName()));
        // The result comes back through this fragment's onActivityResult, carrying requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 授权“悬浮窗”权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestOverlayPermission(Activity activity, int requestCode) {
        // 获得授权 "android.permission.SYSTEM_ALERT_WINDOW" 权限
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // Unlike the Fragment version, this has no null check, so activity must not be null.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 是否有悬浮窗权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23, which is why the method carries the
        // RequiresApi annotation.
        return Settings.canDrawOverlays(context);
    }

    /**
     * 检查使用统计权限是否开启
     */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        boolean hasPermission = false;
        try {
            // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
            // MODE_DEFAULT and MODE_IGNORED both give false.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
            hasPermission = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasPermission;
    }

    /**
     * 授权“使用统计”权限
     */
    public static void requestUsageAccessPermission(Fragment fragment, int requestCode) {
        // ACTION_USAGE_ACCESS_SETTINGS opens the list of all apps with usage access, not a page
        // for this app alone.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        fragment.startActivityForResult(intent, requestCode);
    }

}
