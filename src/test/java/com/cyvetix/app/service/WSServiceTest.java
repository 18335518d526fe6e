/*
 * Drives WSService end to end against the Backend rule. Once consent and the driver's ids are
 * stored and the service starts, the server sees driver 101 connect and delivers a queued
 * real-time order. The service then opens the real-time grab dialog and posts a notification whose
 * tap leads to MinePushActivity. A second order pushed from server state opens the map grab
 * dialog, showing the socket is still usable. Destroying the service closes the connection.
 * awaitStarted drains recorded activity starts, and notification() finds a posted notification by
 * title.
 */
package com.cyvetix.app.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.ui.activity.MinePushActivity;
import com.cyvetix.app.ui.activity.dialog.OrderGrabMapDialogActivity;
import com.cyvetix.app.ui.activity.dialog.OrderGrabRealTimeDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order and message WebSocket, as MainActivity starts it through App.startWSService. */
@RunWith(RobolectricTestRunner.class)
public class WSServiceTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushedOrderIsNotifiedAndOpensTheGrabDialog() throws Exception {
        // Consent and ids must be stored before the service starts; the server keys the connection
        // and its queued orders by uid 101.
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        AppPrefs.setId("101");
        // the home's voice prompts are set, so each pushed order plays its sound, as on a device
        AppPrefs.setOtherVoicePrompts("请注意行车安全");
        // MediaPlayer has no real media here; giving every source an empty MediaInfo lets the
        // order sound be prepared and played instead of erroring.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ServiceController<WSService> ws = Robolectric.buildService(WSService.class, new Intent(app, WSService.class)).create().startCommand(0, 1);

        // the socket sends the uid after 2 s; the server then delivers the real-time order O2001 queued for 101
        assertTrue(Backend.waitFor(() -> backend.server.isConnected("101")));
        Intent grab = awaitStarted(OrderGrabRealTimeDialogActivity.class);
        assertEquals("O2001", ((OrderBean) grab.getSerializableExtra("orderBean")).getOrder_info().getOrder_id());
        Notification shown = notification("新订单");
        // The tap intent is read back from the notification's PendingIntent to check where it
        // leads and that it carries the push payload.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MinePushActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("push_value").contains("real_time_order_rush"));

        // the socket stays open after the sound: a second push reaches the driver too
        backend.server.state.pushOrder("101", "O2002");
        // O2002 is expected to arrive as a map grab rather than a real-time one, so a different
        // dialog class is awaited.
        Intent second = awaitStarted(OrderGrabMapDialogActivity.class);
        assertEquals("O2002", ((OrderBean) second.getSerializableExtra("orderBean")).getOrder_info().getOrder_id());

        ws.destroy(); // MainActivity.onDestroy / logout
        assertTrue(Backend.waitFor(() -> !backend.server.isConnected("101")));
    }

    /**
     * Waits until an activity of the given class has been started and returns its intent. Each
     * pass drains every recorded start, because getNextStartedActivity removes what it returns and
     * other screens may be started in between. The one-element array lets the lambda keep the
     * match, and if several match, the last one drained wins.
     */
    private Intent awaitStarted(Class<?> screen) {
        Intent[] found = new Intent[1];
        assertTrue(Backend.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private Notification notification(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // EXTRA_TITLE holds a CharSequence, so it is turned into a String before comparing; a
            // missing title becomes "null" and never matches.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        throw new AssertionError("no notification " + title);
    }
}
