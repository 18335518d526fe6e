/*
 * Robolectric tests of the splash ad on a logged-in launch; each test logs in driver 101 and takes
 * the first server ad, which it may edit before launching. launchAndWaitForTheAd builds
 * SplashActivity from the launcher intent and waits until the ad shows, the skip countdown runs
 * and the picture has loaded. The tests cover a tap that opens the ad page and records the click
 * without then moving on to Main. They also cover an ad with no url, which is only recorded, with
 * skip going to Main, and an ad with no picture, which is never shown.
 */
package com.cyvetix.app.ui.activity.splash;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in launch shows the server's splash ad, which can be skipped or opened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdTest {
    @Rule
    public Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject ad;

    @Before
    public void logIn() {
        Driver.login("101", "13800000000");
        // This is the same JsonObject the server serves, so the url and pic edits in the tests
        // change what the launch receives.
        ad = backend.server.state.list("ads").get(0); // type 1, AD1, shown 3 s, its picture served by the server
    }

    private SplashActivity launchAndWaitForTheAd() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // A visible ad and a skip label with the countdown prefix mean the countdown has started.
        assertTrue(Backend.waitFor(() -> splash.rootAd.getVisibility() == View.VISIBLE
                && splash.ttvCurrent.getText().toString().startsWith("跳过 ")));
        // Reading the real width works because the class runs native graphics, which decodes the
        // served bitmap.
        assertEquals(120, ((BitmapDrawable) splash.ivAd.getDrawable()).getBitmap().getWidth()); // the downloaded picture
        return splash;
    }

    @Test
    public void tappingTheDownloadedAdOpensItsPageAndRecordsTheClick() {
        SplashActivity splash = launchAndWaitForTheAd();

        splash.ivAd.performClick();

        // The ad page is started from the application context, so the application's shadow holds
        // it.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/ad/1", web.getStringExtra("url"));
        assertTrue(splash.isFinishing());
        List<JsonObject> records = backend.server.state.list("ad_records");
        // The click record reaches the server asynchronously, so wait for it.
        assertTrue(Backend.waitFor(() -> records.size() == 1));
        assertEquals("AD1", records.get(0).get("ref_id").getAsString());
        assertEquals("101", records.get(0).get("uid").getAsString());
        // The condition is never true, so the call runs until it gives up and lets the countdown
        // expire; its result is not asserted.
        Backend.waitFor(() -> false); // the ad's countdown runs out: the opened page is not left for Main
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adWithoutUrlIsOnlyRecordedAndSkipGoesToMain() {
        // An empty url: the tap is still recorded but opens nothing.
        ad.addProperty("url", "");
        SplashActivity splash = launchAndWaitForTheAd();

        splash.ivAd.performClick();
        assertTrue(Backend.waitFor(() -> backend.server.state.list("ad_records").size() == 1));
        assertNull(shadowOf(app).getNextStartedActivity());

        // ttvCurrent is the skip label; tapping it goes straight on to Main.
        splash.ttvCurrent.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adWithoutPictureIsNotShownAndTheSplashMovesOnToMain() {
        // An empty pic keeps the ad area hidden.
        ad.addProperty("pic", "");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        // Without the ad the splash moves on to Main by itself, so wait for that start.
        assertTrue(Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, splash.rootAd.getVisibility());
    }
}
