package com.cyvetix.app.ui.activity.order.navi;

import android.Manifest;
import android.content.Intent;
import android.location.Location;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.map.navi.RouteNaviActivity;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void navigatingToThePickupAlsoMovesTheOrderOn() {
        JsonObject order = OrderScreens.assign(backend, "O2002", 90);
        // arriving at the pickup (status 5) starts the trip recording
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OrderServeActivity serve = OrderScreens.openServe("O2002");
        Location here = new Location("gps");
        here.setLatitude(23.12);
        here.setLongitude(113.27);
        serve.onMyLocationChange(here);
        serve.findViewById(R.id.tvNavi).performClick();
        Intent intent = OrderScreens.nextStarted(serve);
        assertEquals(RouteNaviActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("越秀区北京路 20 号", intent.getStringExtra("startAddress"));
        RouteNaviActivity navi = Robolectric.buildActivity(RouteNaviActivity.class, intent).setup().get();

        OrderScreens.slide(navi.findViewById(R.id.rsv_slide));

        assertTrue(Backend.waitFor(() -> order.get("status_id").getAsInt() == 5));
    }
}
