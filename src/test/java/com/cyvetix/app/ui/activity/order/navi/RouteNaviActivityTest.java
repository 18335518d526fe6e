/*
 * Tests the navigation screens. In the first test, a driver serving order O2001 (status 6) is
 * given a location and taps navigation from the service screen, which opens RouteNaviActivity with
 * the destination address. Sliding there finishes the trip, the order moves to status 7, and the
 * fare check opens for the same order. In the second test, SimpleNaviActivity.launch is checked to
 * carry its start and end coordinates into the screen.
 */
package com.cyvetix.app.ui.activity.order.navi;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.map.navi.RouteNaviActivity;
import com.cyvetix.app.ui.activity.map.navi.SimpleNaviActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeRealActivity;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.google.gson.JsonObject;

import app.util.AppPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26 from the service screen's navigation button; the screen lives in ui.activity.map.navi. */
@RunWith(RobolectricTestRunner.class)
public class RouteNaviActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    @Test
    public void finishingTheTripInNavigationOpensTheFareCheck() {
        JsonObject order = OrderScreens.assign(backend, "O2001", 6);
        OrderServeActivity serve = OrderScreens.openServe("O2001");
        Location here = new Location("gps");
        here.setLatitude(23.39);
        here.setLongitude(113.30);
        // A current location is fed to the service screen before the navigation button is pressed,
        // since navigation is tapped after it.
        serve.onMyLocationChange(here);
        serve.findViewById(R.id.tvNavi).performClick();
        Intent intent = OrderScreens.nextStarted(serve);
        assertEquals(RouteNaviActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("白云区机场路 100 号", intent.getStringExtra("endAddress"));
        RouteNaviActivity navi = Robolectric.buildActivity(RouteNaviActivity.class, intent).setup().get();
        // tracking has run since the passenger boarded
        AppPrefs.setOpenTrackService(true);

        OrderScreens.slide(navi.findViewById(R.id.rsv_slide));

        // Status 7 is set on the server's own order object, so the test polls it until the finish
        // request has been handled.
        assertTrue(Backend.waitFor(() -> order.get("status_id").getAsInt() == 7));
        Intent fare = OrderScreens.nextStarted(navi);
        assertEquals(OrderChargeRealActivity.class.getName(), fare.getComponent().getClassName());
        assertEquals("O2001", fare.getStringExtra("order_id"));
    }

    @Test
    public void simpleNavigationRoutesFromTheGivenStartToTheGivenEnd() {
        // A plain Activity is enough here, because it only serves to launch the screen and queue
        // its start.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the start latitude and longitude, then the end latitude and longitude,
        // and the two assertions check one value from each end.
        SimpleNaviActivity.launch(from, 23.39, 113.30, 23.13, 113.26);
        SimpleNaviActivity navi = Robolectric.buildActivity(SimpleNaviActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals(23.39, navi.startPoint.getLatitude(), 1e-9);
        assertEquals(113.26, navi.endPoint.getLongitude(), 1e-9);
    }
}
