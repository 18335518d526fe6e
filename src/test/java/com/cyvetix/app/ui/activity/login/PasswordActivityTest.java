/*
 * Checks the password login screen, which PasswordActivityTest.open builds with a given "type"
 * extra; CodeActivityTest uses the same helper. Before each test, the setup stores the preferences
 * LoginActivity leaves for approved driver 13700000000. On a device already saved for driver 102,
 * the right password goes straight to MainActivity. The other test shows the password rules
 * checked on the device, and a wrong password refused by the backend.
 */
package com.cyvetix.app.ui.activity.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.Taps;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void loginStarted() throws Exception {
        // as LoginActivity leaves it for 13700000000 (password login, approved)
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setPhone("13700000000");
        AppPrefs.setStatus("1");
        Taps.reset();
    }

    static PasswordActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
    }

    @Test
    public void passwordLoginOnKnownDeviceOpensMain() {
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        push.register(null); // as App.initSDK does
        JsonObject driver = backend.server.state.drivers.get(1);
        // Adding this device's registration id to driver 102's devices makes it known, so login
        // skips the SMS check.
        driver.getAsJsonArray("devices").add(push.getRegistrationId());

        PasswordActivity activity = open(0);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("Driver2pass");
        activity.findViewById(R.id.btn).performClick();

        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", AppPrefs.getUid());
        // The token the backend issued first for this driver is stored as the id preference.
        assertEquals(driver.getAsJsonArray("tokens").get(0).getAsString(), AppPrefs.getId());
    }

    @Test
    public void passwordMustBeEightToSixteenLettersOrDigitsAndMatchTheAccount() throws Exception {
        PasswordActivity activity = open(0);
        EditText password = activity.findViewById(R.id.et_pwd);
        Button login = activity.findViewById(R.id.btn);
        password.setText("Driver2");
        // Seven characters is below the eight-character minimum, so the button stays disabled.
        assertFalse(login.isEnabled());
        password.setText("Driver2pass!");
        // The length is allowed but "!" is not a letter or digit, so the click shows the
        // invalid-password toast.
        login.performClick();
        assertEquals(activity.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());

        // Resets Taps so the second click is not swallowed as a repeat of the first.
        Taps.reset();
        password.setText("Driver3pass");
        login.performClick();
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        // A well-formed password that does not match the account is refused by the backend and
        // shown in a dialog.
        assertEquals("手机号或密码错误", ((CommonDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
