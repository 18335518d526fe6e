/*
 * Answers whether the running device is at or above a given Android release by comparing
 * Build.VERSION.SDK_INT with the platform version codes. The several O and Q methods are aliases
 * that return the same result as isAtLeastO and isAndroidQ.
 */
package app.util;

import android.os.Build;

/**
 * 系统版本判断，均为“不低于”该版本。
 */
public class VersionUtils {

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidO() {
        return isAtLeastO();
    }

    public static boolean isAndroidOOrLater() {
        return isAtLeastO();
    }

    public static boolean isOreoOrAbove() {
        return isAtLeastO();
    }

    public static boolean isOreoOrLater() {
        return isAtLeastO();
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidQOrLater() {
        return isAndroidQ();
    }

    /**
     * 轨迹采集要用前台服务（startForegroundService），需 Android O 及以上。
     */
    public static boolean isTrackingSupported() {
        // Same test as isAtLeastO, so every release below O reports tracking as unsupported.
        return isAtLeastO();
    }
}
