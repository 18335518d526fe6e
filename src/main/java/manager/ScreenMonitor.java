/*
 * Holds at most one partial wake lock for the app; it is created on first use and guarded by the
 * instance lock.
 */
package manager;

import android.content.Context;
import android.os.PowerManager;

/**
 * 灭屏后保持 CPU 运行，让行程中的定位与上传继续：handleScreenOff 取得一个部分唤醒锁（已持有时不重复取），release 释放。
 */
public class ScreenMonitor {

    private static final ScreenMonitor instance = new ScreenMonitor();

    private PowerManager.WakeLock wakeLock;

    public static ScreenMonitor getInstance() {
        return instance;
    }

    public synchronized void handleScreenOff(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "driver:track");
            // Not reference counted, so one release() frees it however many times it was acquired.
            wakeLock.setReferenceCounted(false);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Dropping the lock object means the next handleScreenOff builds a new one.
        wakeLock = null;
    }
}
