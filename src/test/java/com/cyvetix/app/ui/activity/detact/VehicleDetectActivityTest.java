/*
 * Runs VehicleDetectActivity as driver 101. A plate photo posted on the "vehicle" event is
 * uploaded and shown, and the detect button sends its URL to the server. A successful detection
 * stores the detection time, finishes the screen and posts a single true on "drivingDetact".
 * Without an uploaded photo the button only shows a toast and sends nothing. The screen is
 * destroyed after each test unless the test already did so.
 */
package com.cyvetix.app.ui.activity.detact;

import com.cyvetix.app.R;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.EventBusPost;
import util.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetectActivityTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<VehicleDetectActivity> screen;
    private VehicleDetectActivity activity;

    @Before
    public void openAsLoggedInDriver() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        screen = Robolectric.buildActivity(VehicleDetectActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void close() {
        // The success test tears the screen down itself; the check keeps it from being destroyed a
        // second time.
        if (!activity.isDestroyed()) screen.destroy(); // ends its "vehicle" photo subscription
    }

    @Test
    public void platePhotoIsUploadedAndIdentified() throws Exception {
        List<Boolean> heard = new ArrayList<>();
        // Listening starts before the photo is posted, so every result posted later, success or
        // failure, lands in the list.
        EventBus.getInstance().observe("drivingDetact", Boolean.class).subscribe(heard::add); // as the main screen listens
        File photo = folder.newFile("plate.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        EventBusPost.whenHeard("vehicle", Collections.singletonList(photo.getPath())); // as CameraActivity hands the shot back
        // The shown image's URL is expected to end with the file's name once the upload has
        // finished.
        assertTrue(Backend.waitFor(() -> activity.imgVehicle.getUrl().endsWith("plate.jpg")));

        activity.findViewById(R.id.btn_detect_vehicle).performClick();
        assertTrue(Backend.waitFor(() -> "车辆识别成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(activity.imgVehicle.getUrl(), backend.server.state.list("vehicle_checks").get(0).get("url").getAsString());
        assertFalse(StringUtils.isEmpty(AppPrefs.getVehicleDetectTime()));
        assertTrue(activity.isFinishing());
        // Running the rest of the lifecycle lets anything posted on teardown reach the list before
        // it is checked.
        screen.pause().stop().destroy();
        assertEquals(Collections.singletonList(true), heard); // no failure after the success
    }

    @Test
    public void detectionNeedsAnUploadedPlatePhoto() {
        activity.findViewById(R.id.btn_detect_vehicle).performClick();
        assertEquals("请上传车牌照片！", ShadowToast.getTextOfLatestToast());
        // An empty vehicle_checks list shows that no request reached the server.
        assertTrue(backend.server.state.list("vehicle_checks").isEmpty());
    }
}
