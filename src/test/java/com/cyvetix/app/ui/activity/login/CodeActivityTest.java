/*
 * Drives CodeActivity, the SMS code screen, through its three modes, which are chosen by the
 * "type" extra: 0 verifies a new device, 1 is an SMS login, and 2 resets a forgotten password.
 * Each test lets the screen ask the fake server to send a code, reads that code from
 * server.state.codes for the phone kept in AppPrefs, and types it in. follow then opens each next
 * screen from the exact intent the previous one started, so the extras carry over. driver()
 * fetches the server-side record, so the tests can check the saved password, the saved devices and
 * the refusals against the server's state.
 */
package com.cyvetix.app.ui.activity.login;

import android.content.Intent;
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

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void agreed() throws Exception {
        AppPrefs.setAgreePrivacyAgreement(true);
        Taps.reset();
    }

    /** Opens the screen the previous one started, as that intent. */
    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> screen) {
        // Waiting first and only then taking the start also fails the test when nothing is started
        // at all, because waitFor returns false.
        assertTrue(Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, such as loginType or type, which the
        // callers then assert.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Types the SMS code the server sent to the phone. */
    private void enterCode(CodeActivity activity, String phone) {
        // The code exists only after the screen's send request reaches the server, so the wait
        // covers that asynchronous step.
        assertTrue(Backend.waitFor(() -> backend.server.state.codes.containsKey(phone)));
        ((EditText) activity.findViewById(R.id.vcv_code)).setText(backend.server.state.codes.get(phone));
    }

    private JsonObject driver(String phone) {
        // A linear scan by phone that returns the first matching driver record, or null if no
        // record has that phone.
        for (JsonObject d : backend.server.state.drivers) if (phone.equals(d.get("phone").getAsString())) return d;
        return null;
    }

    @Test
    public void smsLoginSetsTheFirstPasswordAndReturnsToLogin() throws Exception {
        // enterCode reads the code sent to this same phone, so the phone in AppPrefs and the one
        // passed to enterCode must match.
        AppPrefs.setPhone("13900000000");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class).putExtra("type", 1)).setup().get();
        enterCode(code, "13900000000");

        PasswordActivity password = follow(code, PasswordActivity.class);
        // The SMS-login mode (1) must reach the password screen as loginType 1, so that this
        // password is treated as the first one.
        assertEquals(1, password.loginType);
        ((EditText) password.findViewById(R.id.et_pwd)).setText("Wang2pass");
        password.findViewById(R.id.btn).performClick();

        assertTrue(Backend.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Wang2pass", driver("13900000000").get("password").getAsString());
        // sentUrls is searched for the password text, so the check passes only if no request URL
        // carries it.
        assertFalse(backend.sentUrls().contains("Wang2pass")); // the password travels in the request body
    }

    @Test
    public void newDeviceIsVerifiedBySmsAndSavedAsDefault() throws Exception {
        AppPrefs.setPhone("13700000000");
        AppPrefs.setStatus("1");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).register(null); // as App.initSDK does
        PasswordActivity login = PasswordActivityTest.open(0);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("Driver2pass");
        login.findViewById(R.id.btn).performClick();

        CodeActivity code = follow(login, CodeActivity.class);
        // The password login on an unrecognised device hands over mode 0, which is device
        // verification.
        assertEquals(0, code.type);
        // Ticking this box before the code is entered is what makes the device be saved as the
        // default one.
        code.findViewById(R.id.check_box_code).performClick();
        enterCode(code, "13700000000");

        assertTrue(Backend.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        String device = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();
        assertEquals(device, driver("13700000000").getAsJsonArray("devices").get(0).getAsString());
        // Logging in for 13700000000 stores uid "102", the server's id for that driver.
        assertEquals("102", AppPrefs.getUid());
    }

    @Test
    public void wrongCodeSavesNoDeviceAndKeepsTheDriverLoggedOut() {
        AppPrefs.setPhone("13700000000");
        AppPrefs.setUid("102");
        AppPrefs.setId("token-1");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class).putExtra("type", 0)).setup().get();
        assertTrue(Backend.waitFor(() -> backend.server.state.codes.containsKey("13700000000")));
        // Picks a code that surely differs from the real one: "111111" if the server sent
        // "000000", and "000000" otherwise.
        String wrong = backend.server.state.codes.get("13700000000").equals("000000") ? "111111" : "000000";
        ((EditText) code.findViewById(R.id.vcv_code)).setText(wrong);

        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        assertEquals("验证码错误", ((CommonDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        // The driver already had one device, and the count staying at 1 shows that nothing was
        // added.
        assertEquals(1, driver("13700000000").getAsJsonArray("devices").size());
        assertEquals("", AppPrefs.getUid());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        AppPrefs.setPhone("13700000000");
        PasswordActivity login = PasswordActivityTest.open(0);
        login.findViewById(R.id.tv_forget).performClick();

        CodeActivity code = follow(login, CodeActivity.class);
        // The "forgot password" link opens the code screen in mode 2.
        assertEquals(2, code.type);
        enterCode(code, "13700000000");
        PasswordActivity reset = follow(code, PasswordActivity.class);
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("NewPass123");
        Taps.reset();
        reset.findViewById(R.id.btn).performClick();

        assertTrue(Backend.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertEquals("NewPass123", driver("13700000000").get("password").getAsString());
    }

    @Test
    public void passwordResetCodeIsRefusedForAnUnknownPhone() {
        AppPrefs.setPhone("13500000000");
        Robolectric.buildActivity(CodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class).putExtra("type", 2)).setup();

        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        assertEquals("该手机号未注册", ((CommonDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        // No code is recorded when the phone is unknown, so the server refused before sending
        // anything.
        assertTrue(backend.server.state.codes.isEmpty());
    }
}
