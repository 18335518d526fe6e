/*
 * Starts MyLocationService with a uid and id set, posts one LocationBean on the location topic,
 * and checks that the fake Backend's driver record received its longitude, latitude, speed and
 * bearing.
 */
package com.cyvetix.app.location.service;

import com.cyvetix.app.bean.LocationBean;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPrefs;
import app.util.EventBus;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** While on duty every position the locator posts on "location" is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationServiceTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void postedPositionReachesTheServerWithSpeedInKmPerHour() {
        AppPrefs.setUid("101");
        AppPrefs.setId("101");
        // startCommand(0, 1) passes flags 0 and start id 1, as the system would on a first start.
        Robolectric.buildService(MyLocationService.class).create().startCommand(0, 1);

        LocationBean position = new LocationBean();
        position.setLongitude("113.3227");
        position.setLatitude("23.1375");
        position.setSpeed(10f); // m/s
        position.setBearing(90f);
        EventBus.getInstance().post("location", position); // as LocationController does on each fix

        JsonObject driver = backend.server.state.drivers.get(0);
        // The upload is asynchronous, so the test waits for the location object before reading its
        // fields.
        assertTrue(Backend.waitFor(() -> driver.has("location")));
        JsonObject location = driver.getAsJsonObject("location");
        assertEquals("113.3227", location.get("lon").getAsString());
        assertEquals("23.1375", location.get("lat").getAsString());
        // 10 m/s times 3.6 gives 36 km/h, stored as the string "36.0".
        assertEquals("36.0", location.get("speed").getAsString());
        assertEquals("90.0", location.get("direction").getAsString());
    }
}
