/*
 * Exercises OrderServeActivity for an order seeded in the backend. It covers the slide control
 * advancing the order's status, the guards that hold that advance back, and the two ways of
 * reaching the passenger. Each test seeds the order with OrderScreens.assign and opens the screen
 * with OrderScreens.openServe. It then reads the returned live record to see whether the server
 * changed the status.
 */
package com.cyvetix.app.ui.activity.order.serve;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.service.PhoneStateService;
import com.cyvetix.app.ui.activity.order.chat.ChatActivity;
import com.cyvetix.app.ui.activity.order.verify.PhoneTailVerifyActivity;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderServeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    @Test
    public void slidingMovesTheOrderToItsNextStatus() {
        JsonObject order = OrderScreens.assign(backend, "O2002", 4);
        OrderServeActivity activity = OrderScreens.openServe("O2002");
        assertEquals("待服务", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("全程18.0km45分钟", ((TextView) activity.findViewById(R.id.btnRoute)).getText().toString());
        // A location fix is handed in before sliding. Without one the slide is refused, as the
        // next test shows.
        activity.onMyLocationChange(here());
        assertTrue(activity.findViewById(R.id.rsvSlide).isShown());

        OrderScreens.slide(activity.findViewById(R.id.rsvSlide));

        // From status 4 a slide moves the order to 90, and the title then follows the new status.
        assertTrue(Backend.waitFor(() -> order.get("status_id").getAsInt() == 90));
        assertTrue(Backend.waitFor(() -> "服务中".equals(((TextView) activity.findViewById(R.id.tv_title)).getText().toString())));
    }

    @Test
    public void statusWaitsForALocationFixAndForThePhoneTailBeforeBoarding() {
        JsonObject order = OrderScreens.assign(backend, "O2002", 4);
        OrderServeActivity activity = OrderScreens.openServe("O2002");
        // Sliding before any fix toasts the location-failure string, and the order stays at 4.
        OrderScreens.slide(activity.findViewById(R.id.rsvSlide));
        assertEquals(activity.getString(R.string.location_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(4, order.get("status_id").getAsInt());

        // The same id is assigned again at status 5 with the tail-number flag set. A fresh screen
        // is opened, and it needs its own fix before the slide.
        OrderScreens.assign(backend, "O2002", 5).addProperty("is_show_phone_tail_number", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = OrderScreens.openServe("O2002");
        activity.onMyLocationChange(here());
        OrderScreens.slide(activity.findViewById(R.id.rsvSlide));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneTailVerifyActivity.class.getName(), next.getComponent().getClassName());
        // Instead of changing the status, the slide opens the tail check. The extra holds the last
        // four digits of the number the call test dials, and the order stays at 5.
        assertEquals("3333", next.getStringExtra("phone_tail"));
        assertEquals(5, order.get("status_id").getAsInt());
    }

    @Test
    public void passengerIsCalledWithTheCallLoggedOrMessagedInTheOrderChat() {
        OrderScreens.assign(backend, "O2002", 90);
        // CALL_PHONE is granted first because an ACTION_CALL intent is asserted below, and Android
        // requires that permission for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        OrderServeActivity activity = OrderScreens.openServe("O2002");

        activity.findViewById(R.id.tvPhone).performClick();
        // The phone button offers the number in a dialog. Tapping it both places the call and
        // starts PhoneStateService with the order id.
        OrderScreens.tapInDialog("13622223333");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13622223333", call.getDataString());
        Intent logger = OrderScreens.startedService(activity, PhoneStateService.class);
        assertEquals("O2002", logger.getStringExtra("order_id"));

        OrderScreens.pause();
        activity.findViewById(R.id.tvSms).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("O2002", chat.getStringExtra("order_id"));
        // The chat screen receives the order id and an interval extra of 10.
        assertEquals(10, chat.getIntExtra("interval", 0));
    }

    @Test
    public void passengerWithoutAPhoneCannotBeCalled() {
        // The phone is removed from the live record's passenger_info before the screen opens, so
        // it loads an order with no passenger number.
        OrderScreens.assign(backend, "O2002", 90).getAsJsonObject("passenger_info").remove("phone");
        OrderServeActivity activity = OrderScreens.openServe("O2002");
        activity.findViewById(R.id.tvPhone).performClick();
        assertEquals(activity.getString(R.string.passenger_phone_null), ShadowToast.getTextOfLatestToast());
        // The result is only a toast; no call or chat intent is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds the gps fix that both status tests feed to onMyLocationChange.
     */
    private static Location here() {
        Location here = new Location("gps");
        here.setLatitude(23.12);
        here.setLongitude(113.27);
        return here;
    }
}
