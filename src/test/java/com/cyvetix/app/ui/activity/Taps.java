package com.cyvetix.app.ui.activity;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import app.util.ClickUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: lets the next tap through ClickUtils.isFastClick, which drops a tap within 500 ms
 * of the last one. Its last click time is a static that outlives a test, while Robolectric's clock
 * restarts for each test. (ButterKnife's debouncer is reset by server.Backend.)
 */
public class Taps {
    public static void reset() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
