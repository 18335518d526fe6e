/*
 * Tests going on duty from the home screen: a slide, then the fatigue warning, and then whichever
 * gate the server's state selects. The setup logs driver 101 in, pre-signs every agreement and
 * grants the location, storage and phone permissions, so that only the duty flow is under test.
 * Each test stores its controller in main, so the @After method can run the screen through destroy
 * and reset the static detectLaunching. The helpers drain the started-service queue, find a
 * showing CommonDialog by its message, and search a view tree by text.
 */
package com.cyvetix.app.ui.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.detact.FaceHomeActivity;
import com.cyvetix.app.location.service.MyLocationService;
import com.cyvetix.app.ui.activity.classroom.ClassroomConfigActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.dialog.StudyDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.util.HeartbeatManager;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Driver.login("101", "13800000000");
        // agreements signed already: their dialog's cancel ends the process (signing them has its own test)
        for (JsonObject agreement : backend.server.state.list("agreements")) {
            JsonObject signature = new JsonObject();
            signature.addProperty("uid", "101");
            signature.addProperty("ref_id", agreement.get("id").getAsString());
            backend.server.state.list("signatures").add(signature);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // the carout/carin sounds play as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Assigned inside each test as the screen is built, and it stays null when a test never builds
     * MainActivity, which the null check in closeMain allows for.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // the home page's event subscriptions are static (EventBus) and end with its view
        if (main != null) main.pause().stop().destroy();
        // static, so a detect screen opened here would skip the next test's home reload
        MainActivity.detectLaunching = false;
    }

    @Test
    public void goingOnDutyAfterTheSafetyWarningPutsTheDriverOnline() {
        // A class_done record for course C1 counts the required course as done. The third test
        // lacks this record and is sent to the classroom instead.
        JsonObject done = new JsonObject();
        done.addProperty("uid", "101");
        done.addProperty("class_id", "C1");
        backend.server.state.list("class_done").add(done);
        // The heartbeat is stopped before the screen is created, so the check after setup reflects
        // this screen starting it.
        HeartbeatManager.getInstance().stop();
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class)).setup().get();
        assertNotNull(HeartbeatManager.getInstance().heartbeatRunnable);
        View slide = activity.findViewById(R.id.rsv_slide);
        // A tap on the slider only counts once clickEnabled turns true, after the screen's own
        // loading, so the test waits for it.
        assertTrue(Backend.waitFor(() -> activity.rsvSlide.clickEnabled));

        slide.performClick();
        commonDialog("严禁疲劳驾驶").btnConfirm.performClick();

        assertTrue(Backend.waitFor(() -> activity.findViewById(R.id.btn_wait).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, slide.getVisibility());
        assertEquals(1, backend.server.state.drivers.get(0).get("is_online").getAsInt());
        // startedServices consumes the queue, so a second call here would no longer find the
        // location service.
        assertTrue(startedServices().contains(MyLocationService.class.getName()));
        // While on duty, the back key is consumed and does not leave the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void faceCheckNotYetDoneTodayIsAskedForBeforeGoingOnDuty() {
        // is_face 1 requires a face check, so confirming the warning leads to FaceHomeActivity and
        // the driver stays offline.
        backend.server.state.drivers.get(0).addProperty("is_face", 1);
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class)).setup().get();
        assertTrue(Backend.waitFor(() -> activity.rsvSlide.clickEnabled));

        activity.rsvSlide.performClick();
        commonDialog("严禁疲劳驾驶").btnConfirm.performClick();

        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(FaceHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.server.state.drivers.get(0).get("is_online").getAsInt());
    }

    @Test
    public void requiredCourseNotDoneKeepsTheDriverOffDutyAndLeadsToTheClassroom() {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class)).setup().get();
        assertTrue(Backend.waitFor(() -> activity.rsvSlide.clickEnabled));

        activity.rsvSlide.performClick();
        commonDialog("严禁疲劳驾驶").btnConfirm.performClick();
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof StudyDialog));
        // The study dialog's button has no id used here, so it is found by its label within the
        // dialog's decor view.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去学习").performClick();

        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(ClassroomConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend.server.state.drivers.get(0).get("is_online").getAsInt());
        assertEquals(View.VISIBLE, activity.rsvSlide.getVisibility());
    }

    /**
     * A depth-first search that returns the first TextView, in child order, whose text equals the
     * given text exactly, or null if there is none. Because a match is checked before the
     * children, the outermost match wins.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Takes every queued service start until the queue is empty, so only services started since
     * the last drain are listed.
     */
    static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(service.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Returns the first showing CommonDialog whose message contains the text, or throws
     * AssertionError naming the text, which fails the test with that message.
     */
    static CommonDialog commonDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && dialog.isShowing()
                    && ((CommonDialog) dialog).tvMessage.getText().toString().contains(text)) {
                return (CommonDialog) dialog;
            }
        }
        throw new AssertionError("no dialog " + text);
    }
}
