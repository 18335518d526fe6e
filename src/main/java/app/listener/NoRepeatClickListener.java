/*
 * Throttles clicks for each listener instance, forwarding a click only when 500 ms of elapsed
 * realtime have passed since the last forwarded one.
 */
package app.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 忽略距上一次处理不足 500 毫秒的点击，其余的交给 onNoRepeatClick。
 */
public abstract class NoRepeatClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            // Only forwarded clicks reset the window; rejected clicks don't extend it.
            lastClickTime = now;
            onNoRepeatClick(v);
        }
    }

    public abstract void onNoRepeatClick(View v);
}
