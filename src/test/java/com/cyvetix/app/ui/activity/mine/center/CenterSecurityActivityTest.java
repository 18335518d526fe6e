/*
 * Exercises the safety centre. Calling the police from its dialog starts both an ACTION_CALL
 * intent and PhoneStateService. The audio protection screen's record button leads to the recording
 * agreement in WebActivity. When no emergency contacts are saved, only a toast is shown.
 * CALL_PHONE is granted in the first test only, because the second never places a call.
 */
package com.cyvetix.app.ui.activity.mine.center;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.cyvetix.app.R;
import com.cyvetix.app.service.PhoneStateService;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CenterSecurityActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void driverDials110AndOpensTheTripAudioAgreement() {
        Driver.login("101", "13800000000");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        CenterSecurityActivity centre = Robolectric.buildActivity(CenterSecurityActivity.class).setup().get();
        // Tapping the police entry shows a dialog; tapping the number inside it places the call.
        Driver.tap(centre.findViewById(R.id.ll_police110));
        Driver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "110");
        Intent call = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
        // The service is started on the application, not the activity, so the application's shadow
        // is queried.
        assertEquals(PhoneStateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Driver.tap(centre.findViewById(R.id.flt_audio));
        Intent audio = shadowOf(centre).getNextStartedActivity();
        CenterSecurityAudioActivity protection = Robolectric.buildActivity(CenterSecurityAudioActivity.class, audio).setup().get();
        Driver.tap(protection.findViewById(R.id.btn_record));
        // The agreement starts only after an asynchronous step, so the started-activity queue is
        // peeked until it is non-empty.
        assertTrue(Backend.waitFor(() -> shadowOf(protection).peekNextStartedActivity() != null));
        Intent agreement = shadowOf(protection).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // The URL extra is what WebActivity loads, and the test pins it to the expected agreement
        // address.
        assertEquals("https://example.com/recording", agreement.getStringExtra("url"));
    }

    @Test
    public void emergencyContactWithoutSavedNumbersOnlyTellsTheDriver() {
        Driver.login("101", "13800000000");
        // No contacts are stored for this driver, so the tap has nothing to dial.
        CenterSecurityActivity centre = Robolectric.buildActivity(CenterSecurityActivity.class).setup().get();
        Driver.tap(centre.findViewById(R.id.ll_contact));
        assertEquals("您还未设置紧急联系人", ShadowToast.getTextOfLatestToast());
        // No dialog is opened at all, not even an empty one.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
