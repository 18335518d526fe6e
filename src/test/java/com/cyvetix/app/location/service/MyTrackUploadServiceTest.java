/*
 * Starts the recording and upload services with an order id stored, posts two track points, then
 * posts stopTrack and checks that the fake Backend's order received both points, that the upload
 * service stopped itself, and that the stored order id was cleared.
 */
package com.cyvetix.app.location.service;

import com.cyvetix.app.bean.LocationBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.util.AppPrefs;
import app.util.EventBus;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Positions taken during an order are recorded and "stopTrack" sends them in a last upload. */
@RunWith(RobolectricTestRunner.class)
public class MyTrackUploadServiceTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void recordedTrackIsUploadedToTheOrderWhenTrackingStops() throws Exception {
        AppPrefs.setUid("101");
        AppPrefs.setId("101");
        AppPrefs.setOrderId("O2001"); // as OrderServeActivity stores the order in service
        // Robolectric's MediaPlayer needs media info for any source the services try to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildService(MyTrackService.class).create().startCommand(0, 1);
        MyTrackUploadService upload = Robolectric.buildService(MyTrackUploadService.class).create().startCommand(0, 1).get();

        EventBus.getInstance().post("track", point("113.3227", "23.1375")); // as TrackController does on each fix
        EventBus.getInstance().post("track", point("113.3300", "23.1400"));
        // A fixed one-second pause, because the points are stored on a background thread and an
        // early stopTrack could upload fewer than two.
        Thread.sleep(1000); // MyTrackService stores them in its background thread
        EventBus.getInstance().post("stopTrack", true); // the order is finished

        JsonObject order = backend.server.state.orders.get(0);
        // Waits for exactly two points, one for each post.
        assertTrue(Backend.waitFor(() -> order.has("track") && order.getAsJsonArray("track").size() == 2));
        JsonArray track = order.getAsJsonArray("track");
        // The second point's "113.3300" parses to 113.33, compared within a 1e-9 tolerance.
        assertEquals(113.33, track.get(1).getAsJsonObject().get("lon").getAsDouble(), 1e-9);
        assertTrue(Backend.waitFor(() -> shadowOf(upload).isStoppedBySelf()));
        // After the final upload the stored order id reads back as the empty string.
        assertEquals("", AppPrefs.getOrderId());
    }

    private static LocationBean point(String lon, String lat) {
        LocationBean bean = new LocationBean();
        bean.setLongitude(lon);
        bean.setLatitude(lat);
        // Each point carries the current time as its timestamp.
        bean.setTimestamp(System.currentTimeMillis());
        return bean;
    }
}
