/*
 * Runs FaceHomeActivity as driver 101 with camera permission. The protocol link opens WebActivity,
 * and a photo posted on the "face" event is uploaded as the face template. A liveness result
 * passed to handleFaceResult is then verified by the server, after which the screen finishes. The
 * second test checks that start is refused without the tick, and with it while the SDK is not
 * ready. Every tap resets the fast-click guard and idles the main looper first, and the screen is
 * destroyed after each test.
 */
package com.cyvetix.app.ui.activity.detact;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;

import app.util.AppPrefs;
import app.util.ClickUtils;
import app.util.EventBusPost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The liveness SDK is a stand-in here (no camera, no vendor AAR): it never initialises and its
 * capture reports a failure, so the SDK's success result is handed to the screen's own handler.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceHomeActivityTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<FaceHomeActivity> screen;
    private FaceHomeActivity activity;

    @Before
    public void openWithCameraAllowed() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        // Permission is granted before setup, so the screen has it from its first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(FaceHomeActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void close() {
        screen.destroy(); // ends its "face" photo subscription
    }

    @Test
    public void templatePhotoAndLivenessResultAreVerifiedByTheServer() throws Exception {
        tap(R.id.tv_agree_protocol);
        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://example.com/face", agreement.getStringExtra("url"));

        // The photo only needs to exist as a file the screen can upload.
        File photo = folder.newFile("face.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        EventBusPost.whenHeard("face", Collections.singletonList(photo.getPath())); // as CameraActivity hands the shot back
        // the upload starts the liveness capture, which the stand-in SDK answers with its failure code
        assertTrue(Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("-1:")));
        // The upload has reached the server once the driver's record carries face_template.
        assertTrue(backend.server.state.drivers.get(0).has("face_template"));

        // The map mirrors the SDK's result: sKey, xDeviceId and the liveness payload under data; 0
        // is passed as the result code of a success.
        Map<String, Object> sdkResult = new HashMap<>();
        sdkResult.put("sKey", "skey-1");
        sdkResult.put("xDeviceId", "x-device-1");
        sdkResult.put("data", new JSONObject().put("data", "liveness-data"));
        activity.handleFaceResult(0, sdkResult);
        assertTrue(Backend.waitFor(() -> "人脸识别认证成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server keeps the check with the device id sent as x_device_id.
        assertEquals("x-device-1", backend.server.state.list("face_checks").get(0).get("x_device_id").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startNeedsTheTickAndAReadySdk() throws Exception {
        tap(R.id.start);
        // Without the tick only the protocol toast appears and nothing else starts.
        assertEquals(activity.getString(R.string.please_agree_protocol), ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        tap(R.id.start);
        // With the tick, start still waits for the SDK, which has not finished initialising.
        assertEquals("初始化中，请稍候...", ShadowToast.getTextOfLatestToast());
    }

    private void tap(int id) throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime"); // each tap here comes well apart
        last.setAccessible(true);
        // With the clock near 0, −1000 puts the previous tap 1000 ms back, outside the 500 ms
        // window.
        last.set(null, -1000L);
        shadowOf(Looper.getMainLooper()).idle(); // lets the binding's debouncer re-enable taps
        activity.findViewById(id).performClick();
    }
}
