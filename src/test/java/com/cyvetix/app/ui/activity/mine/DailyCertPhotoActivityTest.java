/*
 * Drives the daily certificate photo flow end to end. The driver taps each photo item, a
 * CameraActivity is built from the captured intent, and a small file is written to its path before
 * a successful result is returned. The footer button must stay disabled until both photos have
 * values. Submitting it must finish the activity, show the success toast and leave one record in
 * the backend state. The CAMERA permission is granted before setup so the camera activity can be
 * started.
 */
package com.cyvetix.app.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.camera.CameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyCertPhotoActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void bothDailyPhotosTakenAndSubmitted() throws IOException {
        Driver.login("101", "13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DailyCertPhotoActivity daily = Robolectric.buildActivity(DailyCertPhotoActivity.class).setup().get();
        // The items come from the backend, so the list is polled until it is non-empty before any
        // row is looked up by title.
        assertTrue(Backend.waitFor(() -> daily.items.size() > 0));

        takePhoto(daily, "车头照片");
        // With only one of the two photos set, the footer stays disabled.
        assertFalse(daily.btnFoot.isEnabled());
        takePhoto(daily, "车内照片");
        assertTrue(daily.btnFoot.isEnabled());
        Driver.tap(daily.btnFoot);
        // Submission is asynchronous, and finishing the activity is the sign that the upload
        // completed.
        assertTrue(Backend.waitFor(daily::isFinishing));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // Both photos end up in a single stored record, not one record per photo.
        assertEquals(1, backend.server.state.list("daily_cert_photos").size());
    }

    /** Taps the item's picture, and the system camera (CameraActivity's capture) returns a photo. */
    private void takePhoto(DailyCertPhotoActivity daily, String title) throws IOException {
        // The tap goes to the row's image view, not to the row itself. Driver.row throws if no row
        // shows the title.
        Driver.tap(Driver.row(daily.recyclerView, title).findViewById(R.id.iv_image));
        Intent toCamera = shadowOf(daily).getNextStartedActivity();
        // The intent that DailyCertPhotoActivity started is replayed into a real CameraActivity,
        // whose setup then asks for the capture.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // The file is written at the path the camera activity chose, so the result it receives
        // points to an existing, non-empty file.
        try (FileOutputStream out = new FileOutputStream(camera.path)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // This returns RESULT_OK for the capture request, which is the event that makes the camera
        // activity hand the photo back.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Waits until the title is still shown in the list and every item with that title has a
        // non-null value.
        assertTrue(Backend.waitFor(() -> Driver.listShows(daily.recyclerView, title)
                && daily.items.stream().filter(i -> title.equals(i.getTitle())).allMatch(i -> i.getValue() != null)));
    }
}
