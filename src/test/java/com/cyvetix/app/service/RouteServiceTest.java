/*
 * Checks that RouteService broadcasts the path of an already-cached shared route to the order
 * screen and then stops itself. The test writes the route file into the app's cache directory
 * first. It then starts the service with the bundle from route() and runs one start command.
 * Finally it reads the last broadcast Robolectric recorded.
 */
package com.cyvetix.app.service;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.cyvetix.app.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screen's route. Planning (AMap route search) and sharing (OSS) need those
 * online services; what runs here is the hand-over of a shared route to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteServiceTest {
    /**
     * Action of the completion broadcast; the last sent intent's action must equal it.
     */
    private static final String ROUTE_DONE = "com.cyvetix.app.action.OrderRouteServeBroadcastReceiver";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The bundle OrderServeActivity.startRouteService sends. */
    private Intent route(String routeFileName, String routeUrl) {
        // All route parameters travel inside one Bundle under the "route" extra, not as separate
        // intent extras; routeFileName is left empty here, so only routeUrl names the track.
        Bundle params = new Bundle();
        params.putParcelable("fromPoint", new LatLonPoint(23.1375, 113.3227));
        params.putParcelable("toPoint", new LatLonPoint(23.3924, 113.2988));
        params.putSerializable("wayPoints", new ArrayList<LatLonPoint>());
        params.putInt("strategy", 0);
        params.putString("routeFileName", routeFileName);
        params.putString("routeUrl", routeUrl);
        params.putBoolean("isNeedDisplay", true);
        return new Intent(app, RouteService.class).putExtra("route", params);
    }

    @Test
    public void sharedRouteAlreadyFetchedIsHandedToTheOrderScreen() throws Exception {
        // The cache file is named O2001, the last segment of the route URL, and the assertion
        // expects exactly this file's path back; mkdirs makes sure the cache directory exists
        // before the write.
        File cached = new File(App.pathCacheDir, "O2001");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "113.3227,23.1375|113.2988,23.3924".getBytes(StandardCharsets.UTF_8));

        RouteService service = Robolectric.buildService(RouteService.class, route("", "https://oss.example/track/O2001"))
                .create().startCommand(0, 1).get();

        // Only the last recorded broadcast is checked, since earlier broadcasts may sit before the
        // completion one in the list.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent done = sent.get(sent.size() - 1);
        assertEquals(ROUTE_DONE, done.getAction());
        assertEquals(cached.getAbsolutePath(), done.getStringExtra("filePath"));
        // With the path handed over, the service has no work left and is expected to have stopped
        // itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
