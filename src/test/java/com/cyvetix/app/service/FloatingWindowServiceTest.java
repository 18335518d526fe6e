/*
 * Starts FloatingWindowService with uid and id set, then posts 1 on the window topic so the window
 * shows; it is found through ShadowWindowManagerImpl by its ll_root view. Tapping it on duty must
 * take the driver off duty on the server and locally and update both labels; tapping it off duty
 * while the face check is allowed must post 2 on drivingCurrent, start SplashActivity and send no
 * duty record.
 */
package com.cyvetix.app.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util.AppPrefs;
import app.util.EventBus;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating duty window shown while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {
    @Rule
    public Backend backend = new Backend();
    private FloatingWindowService service;

    @Before
    public void logInAndShowTheWindow() {
        AppPrefs.setUid("101");
        AppPrefs.setId("101");
        // Robolectric's MediaPlayer needs media info for any sound the service plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        service = Robolectric.buildService(FloatingWindowService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void tappingTheWindowOnDutyTakesTheDriverOffDuty() {
        JsonObject driver = backend.server.state.drivers.get(0);
        // The server and the local preference are both set on duty so that they agree.
        driver.addProperty("is_online", 1);
        AppPrefs.setDrivingState(1);
        EventBus.getInstance().post("window", 1); // App.changeWindow: the app went to the background
        // The window's status text is set asynchronously, so the test waits for the on-duty label.
        assertTrue(Backend.waitFor(() -> "接单中".equals(text(R.id.tv_status))));

        // ll_root is the tappable root of the window's layout.
        window().findViewById(R.id.ll_root).performClick();

        assertTrue(Backend.waitFor(() -> driver.get("is_online").getAsInt() == 0));
        assertTrue(Backend.waitFor(() -> "休息中".equals(text(R.id.tv_status))));
        // Read without waiting: it must already be updated once the status text has changed.
        assertEquals("点击出车", text(R.id.tv_operate));
        assertEquals(0, AppPrefs.getDrivingState());
    }

    @Test
    public void tappingItOffDutyWithTheFaceCheckDueOpensTheAppForTheCheck() {
        AppPrefs.setDrivingState(0);
        AppPrefs.setAllowFace(true); // not yet done today
        Integer[] asked = new Integer[1];
        // Records the step posted on drivingCurrent; asked stays null if nothing arrives.
        Disposable listening = EventBus.getInstance().toObservable("drivingCurrent", Integer.class).subscribe(step -> asked[0] = step);
        EventBus.getInstance().post("window", 1);
        assertTrue(Backend.waitFor(() -> "休息中".equals(text(R.id.tv_status))));

        window().findViewById(R.id.ll_root).performClick();

        listening.dispose();
        // Read right after the click, so the post must reach the subscriber before performClick
        // returns.
        assertEquals(Integer.valueOf(2), asked[0]); // MainActivity goes on with the face check
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // Pauses for the full waitFor timeout so that a late duty call would show up before the
        // check.
        Backend.waitFor(() -> false);
        assertTrue(backend.server.state.list("duty").isEmpty());
    }

    /**
     * Null until the window has been added, which lets text return null while waitFor polls.
     */
    private View window() {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.ll_root) != null) return view;
        }
        return null;
    }

    /**
     * Returns null when the window is absent, so waiting conditions stay false instead of
     * throwing.
     */
    private String text(int id) {
        View window = window();
        return window == null ? null : ((TextView) window.findViewById(id)).getText().toString();
    }
}
