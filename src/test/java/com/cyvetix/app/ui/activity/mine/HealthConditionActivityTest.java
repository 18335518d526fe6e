/*
 * Follows the daily health check-in from the home page. MainActivity shows a tagged health dialog,
 * and confirming it starts HealthConditionActivity. The home activity is then destroyed before the
 * health screen is built. Picking from the album is simulated by posting a file path on the
 * EventBus under the tag the album intent carried. The test expects the upload to finish the
 * activity, show the success toast and store today's punch time in AppPrefs.
 */
package com.cyvetix.app.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.TimeUtils;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthConditionActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void dailyHealthPhotoFromTheHomePromptIsUploadedAndCountsForToday() throws Exception {
        Driver.login("102", "13700000000");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // The dialog appears only after the home page hears from the backend, so the shown dialogs
        // are polled.
        assertTrue(Backend.waitFor(() -> healthDialog() != null));
        // performClick is used directly here, without the Driver.tap clock step.
        healthDialog().btnConfirm.performClick();
        Intent toHealth = shadowOf(main).getNextStartedActivity();
        home.pause().stop().destroy(); // ends the home page's static event subscriptions

        HealthConditionActivity activity = Robolectric.buildActivity(HealthConditionActivity.class, toHealth).setup().get();
        activity.findViewById(R.id.btn_health_album).performClick();
        Intent toAlbum = shadowOf(activity).getNextStartedActivity();
        // The album screen is never built; only its intent is checked and its tag is read.
        assertEquals(ImageSelectorActivity.class.getName(), toAlbum.getComponent().getClassName());
        // what the album screen posts for the picked photo under the tag it was given
        File photo = File.createTempFile("health", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The tag links this post to the health activity's subscription, so posting under any
        // other tag would not reach it.
        EventBus.getInstance().post(toAlbum.getStringExtra("tag"), Collections.singletonList(photo.getPath()));

        assertTrue(Backend.waitFor(activity::isFinishing));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // A punch time from today is what the home page uses to count the check-in for the current
        // day.
        assertTrue(TimeUtils.isToday(AppPrefs.getPunchHealthTime()));
    }

    /**
     * Finds a CommonDialog tagged "HealthyDialog" that is still showing, or returns null.
     * ShadowDialog keeps dialogs that were dismissed, which is why isShowing is also checked.
     */
    private static CommonDialog healthDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && "HealthyDialog".equals(((CommonDialog) dialog).getTag()) && dialog.isShowing()) {
                return (CommonDialog) dialog;
            }
        }
        return null;
    }
}
