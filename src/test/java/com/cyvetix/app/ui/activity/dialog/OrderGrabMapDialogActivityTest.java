/*
 * Checks that a grab dialog already open on one driver's phone closes by itself when a second
 * driver grabs the same order first. The test connects driver 101's push socket, gives seeded
 * order O2002 a booked time, and pushes that order to drivers 101 and 102. It then opens the
 * dialog, sends driver 102's grab straight to the backend over HTTP, and waits for the dialog to
 * finish. The socket service must be connected before the pushes, and it is destroyed at the end.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Intent;

import com.cyvetix.app.service.WSService;
import com.cyvetix.app.ui.activity.mine.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderGrabMapDialogActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pushedOrderDialogClosesWhenAnotherDriverGrabsTheOrder() throws Exception {
        Driver.login("101", "13800000000");
        // Gives every sound source an empty media info, so ShadowMediaPlayer accepts the alert
        // sound a pushed order plays instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<WSService> socket = Robolectric.buildService(WSService.class).create().startCommand(0, 1);
        // The pushes below only reach driver 101 once the backend counts that driver's socket as
        // connected.
        assertTrue(Backend.waitFor(() -> backend.server.isConnected("101")));
        // Row 1 is the seeded order O2002, the same row whose driver_uid is checked at the end.
        backend.server.state.orders.get(1).addProperty("sys_expect_book_time", "明天 09:30");
        backend.server.state.pushOrder("101", "O2002");
        backend.server.state.pushOrder("102", "O2002");

        // The seeded O2001 push also starts a grab screen, so this searches for the matching class
        // instead of taking the first started intent.
        Intent toDialog = OrderMsgDialogActivityTest.started(app, OrderGrabMapDialogActivity.class);
        OrderGrabMapDialogActivity dialog = Robolectric.buildActivity(OrderGrabMapDialogActivity.class, toDialog).setup().get();
        assertEquals("明天 09:30", dialog.tvTime.getText().toString()); // the expected time before the use time
        // driver 102's app grabs the same order first
        HttpURLConnection grab = (HttpURLConnection) new URL(backend.server.apiUrl() + "drive-order-grabbing").openConnection();
        grab.setDoOutput(true);
        grab.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = grab.getOutputStream()) {
            // Form body naming the grabbing driver and the order, sent as the request that driver
            // 102's app would make.
            out.write("uid=102&order_id=O2002".getBytes());
        }
        assertEquals(200, grab.getResponseCode());

        // Nothing is tapped on this dialog, so its finishing can only come from the backend's
        // reaction to 102's grab reaching driver 101.
        assertTrue(Backend.waitFor(dialog::isFinishing));
        assertEquals("102", backend.server.state.orders.get(1).get("driver_uid").getAsString());
        socket.destroy();
    }
}
