/*
 * Follows a real-time order from the push that opens its dialog to a successful grab. Starting the
 * socket service makes the backend deliver the seeded order O2001 to driver 101, which starts
 * OrderGrabRealTimeDialogActivity. The test builds that screen from the captured intent and taps
 * grab. It then expects the dialog to close, the serve screen to open, and the backend to assign
 * the order to driver 101.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Intent;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.service.WSService;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderGrabRealTimeDialogActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pushedRealTimeOrderIsGrabbedFromItsDialog() {
        Driver.login("101", "13800000000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // the push socket MainActivity starts; the seed pushed order O2001 to driver 101
        ServiceController<WSService> socket = Robolectric.buildService(WSService.class).create().startCommand(0, 1);
        // Waits for the first started screen, which here is the grab dialog opened for the seeded
        // push, before taking it from the queue.
        assertTrue(Backend.waitFor(() -> app.peekNextStartedActivity() != null) || Backend.waitFor(() -> app.peekNextStartedActivity() != null));
        Intent toDialog = app.getNextStartedActivity();
        assertEquals(OrderGrabRealTimeDialogActivity.class.getName(), toDialog.getComponent().getClassName());

        // Building the activity from the pushed intent means the dialog reads the same extras the
        // push service put there.
        OrderGrabRealTimeDialogActivity dialog = Robolectric.buildActivity(OrderGrabRealTimeDialogActivity.class, toDialog).setup().get();
        // The address comes from seeded order O2001 as delivered in the push.
        assertEquals("天河区体育西路 1 号", ((TextView) dialog.findViewById(R.id.tv_address)).getText().toString());
        dialog.findViewById(R.id.btn_grab).performClick();

        assertTrue(Backend.waitFor(dialog::isFinishing));
        // A successful grab hands the driver on to the serve screen for the order.
        assertEquals(OrderServeActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // Row 0 is O2001, and grabbing it writes the tapping driver's uid onto it.
        assertEquals("101", backend.server.state.orders.get(0).get("driver_uid").getAsString());
        socket.destroy();
    }
}
