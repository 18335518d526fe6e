/*
 * Robolectric tests of what destroying MainActivity does: on duty the app reports going off duty
 * with source 3 and stops MyTrackService; off duty it sends nothing. Each test logs a driver in,
 * grants location, storage, phone and background-location permissions, and gives ShadowMediaPlayer
 * empty media info so playback calls have data to work with.
 */
package com.cyvetix.app.app;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.cyvetix.app.location.service.MyTrackService;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** When the last screen closes while on duty, the app reports it and stops recording the track. */
@RunWith(RobolectricTestRunner.class)
public class DrivingChangeTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        Driver.login("101", "13800000000");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Robolectric's MediaPlayer needs media info for every source before it can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void closingTheAppOnDutyReportsItAndStopsTheTrack() {
        JsonObject driver = backend.server.state.drivers.get(0);
        // Setting this before the screen opens makes the home screen read the driver as on duty.
        driver.addProperty("is_online", 1); // on duty, as the server tells the home screen
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Driving state 1 confirms the home screen has taken the server's duty state.
        assertTrue(Backend.waitFor(() -> AppPrefs.getDrivingState() == 1));
        // A condition that never holds turns waitFor into a pause lasting its full timeout.
        Backend.waitFor(() -> false); // the home screen settles (no order: it stops the track services)
        // Drains the stopped-service queue, so the final check only sees stops that happen after
        // destroy.
        stopped(MyTrackService.class);
        AppPrefs.setOpenTrackService(true); // an order's track is being recorded (OrderServeActivity.startTrackService)

        // Stepping through pause, stop and destroy mimics the last screen closing.
        main.pause().stop().destroy(); // the driver swipes the app away

        assertTrue(Backend.waitFor(() -> driver.get("is_online").getAsInt() == 0));
        List<JsonObject> duty = backend.server.state.list("duty");
        // The last duty record is the one this close produced.
        assertEquals("3", duty.get(duty.size() - 1).get("source").getAsString());
        assertFalse(AppPrefs.isOpenTrackService());
        assertTrue(stopped(MyTrackService.class));
    }

    @Test
    public void closingTheAppOffDutyReportsNothing() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // clickEnabled on the slide control marks that the screen finished loading off duty.
        assertTrue(Backend.waitFor(() -> ((com.cyvetix.app.widget.RightSlideView) main.get().findViewById(com.cyvetix.app.R.id.rsv_slide)).clickEnabled)); // parked, ready to go on duty

        main.pause().stop().destroy();

        Backend.waitFor(() -> false);
        // After the pause, no duty record at all may have been sent.
        assertTrue(backend.server.state.list("duty").isEmpty());
    }

    /**
     * Consumes stopped-service intents up to and including the first match, so a later call only
     * sees later stops.
     */
    private boolean stopped(Class<?> service) {
        Intent next;
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            if (next.getComponent().getClassName().equals(service.getName())) return true;
        }
        return false;
    }
}
