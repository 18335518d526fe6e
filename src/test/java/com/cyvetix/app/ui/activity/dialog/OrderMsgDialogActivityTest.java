/*
 * Checks the notice shown when a passenger pays an order's surcharge, and holds the helper that
 * the other dialog tests use to find a started screen. The test attaches a 45.00 surcharge to
 * driver 101's order O1990 and calls the payment endpoint. The backend then pushes a notice over
 * the connected socket, which opens OrderMsgDialogActivity. Confirming it opens the order's serve
 * screen and closes the notice.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Intent;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.service.WSService;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.time.Duration;
import java.net.URL;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderMsgDialogActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void paidSurchargeNoticeOpensTheOrderOnConfirm() throws Exception {
        Driver.login("101", "13800000000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<WSService> socket = Robolectric.buildService(WSService.class).create().startCommand(0, 1);
        // The payment notice is pushed over this socket, so the connection must exist before the
        // payment is made.
        assertTrue(Backend.waitFor(() -> backend.server.isConnected("101")));
        // the passenger pays the surcharge of the driver's order O1990 with its payment code
        JsonObject surcharge = new JsonObject();
        surcharge.addProperty("price", "45.00");
        // Row 4 is O1990, and the payment endpoint reads the surcharge from that row.
        backend.server.state.orders.get(4).add("surcharge", surcharge);
        try (InputStream in = new URL(backend.server.apiUrl() + "pay-over-bill?order_id=O1990&channel=wechat").openStream()) {
            // Reading the whole response makes sure the request has run on the backend before the
            // test looks for the notice.
            in.readAllBytes();
        }

        Intent toNotice = started(app, OrderMsgDialogActivity.class);
        OrderMsgDialogActivity notice = Robolectric.buildActivity(OrderMsgDialogActivity.class, toNotice).setup().get();
        // The title tells the driver the surcharge has been paid.
        assertEquals("附加费已支付", ((TextView) notice.findViewById(R.id.order_msg_tv_title)).getText().toString());
        // a device has been up far longer than the double-tap guard (its last-tap time is static, left by earlier tests)
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        notice.findViewById(R.id.order_msg_btn_confirm).performClick();

        // The confirm button opens the serve screen for the order named in the notice, here O1990.
        assertEquals("O1990", started(app, OrderServeActivity.class).getStringExtra("order_id"));
        assertTrue(notice.isFinishing());
        socket.destroy();
    }

    /** The next started screen of this class (the seed's pushed order opens its grab dialog too). */
    static Intent started(ShadowApplication app, Class<?> screen) {
        // A one-element array, because the lambda below cannot assign to a local variable.
        Intent[] found = new Intent[1];
        assertTrue(Backend.waitFor(() -> {
            Intent next;
            // Drains every queued start on each poll, so intents for other screens are consumed
            // and lost; if several match, the last one wins.
            while ((next = app.getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            // Returning false makes the wait poll again, so a start that arrives late is still
            // found.
            return found[0] != null;
        }));
        return found[0];
    }
}
