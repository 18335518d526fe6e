/*
 * Checks that tapping a push notification goes through MinePushActivity, which then opens the
 * screen that the push's extra type names. The test logs a driver in and starts MainActivity, then
 * discards the screens that MainActivity opened, so the next queued start is the one the receiver
 * makes. A first push arrives through JiguangPushMessageReceiver and lands on the deduction
 * messages. A second push is handed to the same MinePushActivity as a new intent and must be
 * routed by its own payload, not by the first one.
 */
package com.cyvetix.app.receiver;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.cyvetix.app.ui.activity.MinePushActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.mine.notice.MessageListActivity;
import com.cyvetix.app.ui.activity.mine.notice.NoticeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.jpush.android.api.NotificationMessage;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An opened push notification goes through MinePushActivity and is routed by its extra type. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openedDeductionNotificationOpensTheDeductionMessages() {
        Driver.login("101", "13800000000");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Every data source reports an empty MediaInfo, so media players created by the home
        // screen can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Without this, a screen MainActivity opened by itself could be taken for the push
        // trampoline below.
        drainStarted();

        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "扣款通知";
        message.notificationContent = "订单 \"O1990\" 扣款 20 元";
        // The extras are a JSON string, and their type field alone decides the target screen.
        message.notificationExtras = "{\"type\":\"deduction\"}";
        new JiguangPushMessageReceiver().onNotifyMessageOpened(app, message);

        // The receiver starts the trampoline through the application context, so the start is
        // queued on the application's shadow and not on an activity's.
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(MinePushActivity.class.getName(), trampoline.getComponent().getClassName());
        ActivityController<MinePushActivity> push = Robolectric.buildActivity(MinePushActivity.class, trampoline).setup();
        // MinePushActivity may start its target only after setup returns, so the test waits for
        // the start to appear before taking it.
        assertTrue(Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), screen.getComponent().getClassName());
        // The deduction messages are expected under category 3, and 0 is the default when the
        // extra is missing.
        assertEquals(3, screen.getIntExtra("category", 0));

        // a later tapped push reaches the same screen as a new intent and is routed by its own payload
        push.newIntent(new Intent(app, MinePushActivity.class).putExtra("push_value",
                "{\"push_type\":\"1\",\"title\":\"公告\",\"text\":\"新公告\",\"extra\":\"{\\\"type\\\":\\\"notice_send\\\"}\"}"));
        // push_value nests a second JSON document as the string in "extra", escaped twice, and
        // that inner type chooses NoticeListActivity.
        assertTrue(Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(NoticeListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Backend.waitFor with a condition that never holds runs out its whole wait, giving pending
     * work time to finish, and the loop then discards every start that is still queued.
     */
    private void drainStarted() {
        Backend.waitFor(() -> false);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens MainActivity opened by itself
        }
    }
}
