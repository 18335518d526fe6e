/*
 * Checks the first login screen, which takes an 11-digit phone number and needs the agreement box
 * ticked. Given a registered phone with a password, it moves to PasswordActivity with type 0 and
 * stores the phone and the driver's status. Each test resets Taps first and opens a fresh screen
 * with the privacy agreement already accepted. The second test shows the button disabled until all
 * 11 digits are typed, and a toast in place of navigation while the box is unticked.
 */
package com.cyvetix.app.ui.activity.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.Taps;
import com.cyvetix.app.widget.CheckBoxImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void freshTaps() throws Exception {
        Taps.reset();
    }

    private LoginActivity open() {
        // The agreement is accepted before the screen is built, so the screen opens on the login
        // form instead of asking for the agreement.
        AppPrefs.setAgreePrivacyAgreement(true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void phoneWithPasswordGoesToPasswordLogin() {
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13700000000");
        activity.findViewById(R.id.check_box).performClick();
        activity.findViewById(R.id.btn_next).performClick();

        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), next.getComponent().getClassName());
        // Type 0 selects password login on the next screen; -1 is only the default for a missing
        // extra.
        assertEquals(0, next.getIntExtra("type", -1));
        assertEquals("13700000000", AppPrefs.getPhone());
        // The backend's status for this driver is stored so the password screen can use it.
        assertEquals("1", AppPrefs.getStatus());
    }

    @Test
    public void loginNeedsElevenDigitsAndTheAgreementTicked() {
        LoginActivity activity = open();
        EditText phone = activity.findViewById(R.id.et_phone);
        Button next = activity.findViewById(R.id.btn_next);
        phone.setText("1370000000");
        // Ten digits leaves the button disabled, and the eleventh enables it.
        assertFalse(next.isEnabled());
        phone.setText("13700000000");
        assertTrue(next.isEnabled());

        assertFalse(((CheckBoxImageView) activity.findViewById(R.id.check_box)).isChecked());
        next.performClick();
        // Runs the main looper so the toast posted by the click is shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_agree_protocol), ShadowToast.getTextOfLatestToast());
        // An unticked agreement stops the click before any screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
