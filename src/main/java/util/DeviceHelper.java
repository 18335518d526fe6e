/*
 * Pairs each permission check (notification, overlay, usage access) with its matching request or
 * settings call, and adds the version name and dialling, so a home-screen caller checks first and
 * asks only when the check returns false.
 */
package util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

/**
 * 首页用到的设备与系统设置操作，均转给 AppUtils。
 */
public class DeviceHelper {

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    public static void callPhone(Context context, String phone) {
        AppUtils.callPhone(context, phone);
    }

    public static boolean isNotificationEnabled(Context context) {
        return AppUtils.isNotificationEnabled(context);
    }

    public static void openNotificationSettings(Context context) {
        AppUtils.openAppNotificationSettings(context);
    }

    /**
     * Overlay permission is the one that lets the app draw windows over other apps.
     */
    public static boolean canDrawOverlays(Context context) {
        return AppUtils.hasOverlayPermission(context);
    }

    /**
     * requestCode is passed through unchanged for the fragment to match against the answer.
     */
    public static void requestOverlayPermission(Fragment fragment, int requestCode) {
        AppUtils.requestOverlayPermission(fragment, requestCode);
    }

    public static boolean hasUsageStatsPermission(Context context) {
        return AppUtils.hasUsageStatsPermission(context);
    }

    public static void requestUsageStatsPermission(Fragment fragment, int requestCode) {
        AppUtils.requestUsageAccessPermission(fragment, requestCode);
    }
}
