/*
 * Tests PhoneStateService, which logs a call to the fake Backend once it ends. The first test
 * starts it twice through PermissionActivity and expects only one start until the running service
 * stops itself after a call; the others start the service directly with order and phone extras,
 * end a call through the shadow TelephonyManager and check the call_logs record.
 */
package com.cyvetix.app.service;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cyvetix.app.base.PermissionActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.List;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call the driver places from the app is logged with its start and end time when it ends. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateServiceTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        AppPrefs.setUid("101");
        AppPrefs.setId("101");
        // Without READ_PHONE_STATE the service could not follow the call state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void onlyOneCallIsTrackedAtATimeAndTheNextCallIsTrackedAgain() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.startPhoneStateService("O2001", "13511112222"); // dialled from the order screen
        screen.startPhoneStateService("O2001", "13511112222"); // dialled again while that call runs
        Intent tracking = shadowOf(app).getNextStartedService();
        // The second start is refused while the first call is being tracked, so only one start is
        // queued.
        assertNull(shadowOf(app).getNextStartedService());

        ServiceController<PhoneStateService> first = Robolectric.buildService(PhoneStateService.class, tracking).create().startCommand(0, 1);
        endCall();
        assertTrue(Backend.waitFor(() -> shadowOf(first.get()).isStoppedBySelf()));
        // Destroying the finished service is what lets the next start go through.
        first.destroy();

        screen.startPhoneStateService("O2001", "13511112222");
        // Once the earlier call has ended and its service is gone, a new call is tracked again.
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    /** Starts the service as PermissionActivity.startPhoneStateService does after dialling, then the call runs. */
    private PhoneStateService call(String orderId, String phone) {
        // Extra keys read by the service: order_id for the order and callPhone for the number
        // dialled.
        Intent intent = new Intent(app, PhoneStateService.class).putExtra("order_id", orderId).putExtra("callPhone", phone);
        PhoneStateService service = Robolectric.buildService(PhoneStateService.class, intent).create().startCommand(0, 1).get();
        endCall();
        return service;
    }

    private void endCall() {
        ShadowTelephonyManager line = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // A call must first go off-hook and then idle to count as ended; going idle alone would
        // not be a finished call.
        line.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        line.setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void endedCallToThePassengerIsLoggedWithTheOrder() {
        PhoneStateService service = call("O2001", "13511112222");

        List<JsonObject> logs = backend.server.state.list("call_logs");
        assertTrue(Backend.waitFor(() -> logs.size() == 1));
        JsonObject log = logs.get(0);
        assertEquals("O2001", log.get("order_id").getAsString());
        assertEquals("13511112222", log.get("call_target").getAsString());
        assertEquals("101", log.get("uid").getAsString());
        // Only the presence of the times is checked, since they come from the app's clock.
        assertNotNull(log.get("start_time"));
        assertNotNull(log.get("end_time"));
        assertTrue(Backend.waitFor(() -> shadowOf(service).isStoppedBySelf()));
    }

    @Test
    public void callWithoutAnOrderIsLoggedAsAnEmergencyCall() {
        // A null order id stands for a call placed outside any order.
        call(null, "110");

        List<JsonObject> logs = backend.server.state.list("call_logs");
        assertTrue(Backend.waitFor(() -> logs.size() == 1));
        assertEquals("110", logs.get(0).get("call_target").getAsString());
        // Without an order the field is left out entirely, not sent empty.
        assertFalse(logs.get(0).has("order_id"));
    }
}
