/*
 * Process-wide throttles kept in static state: isFastClick uses a 500 ms window and
 * isFastDoubleClick a separate 1000 ms window, both measured in elapsed realtime.
 */
package app.util;

import android.os.SystemClock;

/**
 * 防重复点击：距上一次被放行的点击不足间隔时返回 true，调用方据此忽略这次点击。
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static final long MIN_DOUBLE_CLICK_INTERVAL = 1000;

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * synchronized keeps the check and the update atomic. A rejected click doesn't reset the
     * window, and the shared state means one button's click also blocks every other caller.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastDoubleClickTime < MIN_DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }
}
