/*
 * A single helper, reset, moves the main looper's clock on by one second. This also runs any tasks
 * that fall due in that time, such as work posted by the previous tap.
 */
package com.cyvetix.app.ui.activity;

import android.os.Looper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: lets the next tap through ClickUtils.isFastClick, which drops a tap within 500 ms
 * of the last one, by moving the clock on. (server.Backend resets its last click time and ButterKnife's
 * debouncer before each test.)
 */
public class Taps {
    public static void reset() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
