/*
 * Tests changing the password as the logged-in driver with uid 102, the second driver in the fake
 * server's list. The confirm button is enabled only when both fields are filled and the new
 * password is 8 to 16 characters long. A new password the app rejects shows a toast, and a wrong
 * old password is refused by the server with a dialog. The type helper fills both fields, clears
 * the static click debounce and idles the main looper before each tap, so taps made in quick
 * succession all count.
 */
package com.cyvetix.app.ui.activity.setting;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.cyvetix.app.R;
import com.cyvetix.app.widget.dialog.CommonDialog;

import app.util.AppPrefs;
import app.util.ClickUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    @Rule
    public Backend backend = new Backend();
    private Activity activity;

    @Before
    public void openAsLoggedInDriver() throws Exception {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("102");
        AppPrefs.setId("102");
        activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    @Test
    public void changedPasswordIsSavedOnTheServer() throws Exception {
        type("Driver2pass", "NewPass2026");
        assertTrue(Backend.waitFor(() -> "修改密码成功！".equals(ShadowToast.getTextOfLatestToast())));
        // drivers.get(1) is the record for uid 102, so its password field shows the change.
        assertEquals("NewPass2026", backend.server.state.drivers.get(1).get("password").getAsString());
        assertTrue(activity.isFinishing());
        // The old and new passwords must not appear in any URL that was sent.
        String urls = backend.sentUrls(); // the passwords travel in the request body
        assertFalse(urls.contains("Driver2pass") || urls.contains("NewPass2026"));
    }

    @Test
    public void confirmNeedsBothFieldsOf8To16AValidNewPasswordAndTheRightOldOne() throws Exception {
        ((EditText) activity.findViewById(R.id.etOld)).setText("Driver2pass");
        ((EditText) activity.findViewById(R.id.etNew)).setText("short7c");
        // "short7c" has 7 characters, one below the minimum of 8, so the button stays disabled.
        assertFalse(activity.findViewById(R.id.btnConfirm).isEnabled());
        ((EditText) activity.findViewById(R.id.etNew)).setText("12345678901234567");
        // The field cuts the 17-character input to 16, so no new password longer than 16
        // characters can be typed.
        assertEquals(16, ((EditText) activity.findViewById(R.id.etNew)).length());

        type("Driver2pass", "new_pass_1");
        // "new_pass_1" passes the length check but is refused by the app's password rule before
        // any request is made.
        assertEquals(activity.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        type("WrongOld99", "NewPass2026");
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        assertEquals("原密码错误", ((CommonDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        // The stored password is still the old one after the refusal.
        assertEquals("Driver2pass", backend.server.state.drivers.get(1).get("password").getAsString());
    }

    private void type(String old, String mew) throws Exception {
        ((EditText) activity.findViewById(R.id.etOld)).setText(old);
        ((EditText) activity.findViewById(R.id.etNew)).setText(mew);
        // Each call expects its values to enable the button, which rules out inputs shorter than 8
        // characters.
        assertTrue(activity.findViewById(R.id.btnConfirm).isEnabled());
        Field last = ClickUtils.class.getDeclaredField("lastClickTime"); // each tap here comes well apart
        last.setAccessible(true);
        // lastClickTime is static, so null is the target. Setting it to -1000 makes the last tap
        // look long past, so the next tap is not debounced.
        last.set(null, -1000L);
        // Idling runs the main looper's queued tasks, which re-enable taps in the binding's own
        // debouncer before the click.
        shadowOf(Looper.getMainLooper()).idle(); // lets the binding's debouncer re-enable taps
        activity.findViewById(R.id.btnConfirm).performClick();
    }
}
