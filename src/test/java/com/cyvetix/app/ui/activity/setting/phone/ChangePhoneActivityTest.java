/*
 * Robolectric tests of the phone-change flow for driver 102, logged in by Driver.login.
 * OrderPhoneActivity shows the masked number, and its button starts ChangePhoneActivity on the
 * password step. Once the server accepts the password, that step starts a second
 * ChangePhoneActivity that takes the new number and saves it on the server. The tap helper types
 * into one field, checks the shared btn is enabled, clears ClickUtils' last click time and drains
 * the main looper before clicking, so the repeated taps are not swallowed.
 */
package com.cyvetix.app.ui.activity.setting.phone;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.widget.dialog.CommonDialog;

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
public class ChangePhoneActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Driver.login("102", "13700000000");
    }

    @Test
    public void passwordThenNewNumberChangesTheOrderPhone() throws Exception {
        Activity order = Robolectric.buildActivity(OrderPhoneActivity.class).setup().get();
        TextView title = order.findViewById(R.id.rootView_order_phone_tv_title);
        // The number arrives from the server, so wait for it; the first three and last four digits
        // stay and the middle four are starred.
        assertTrue(Backend.waitFor(() -> "137****0000".equals(title.getText().toString())));
        order.findViewById(R.id.rootView_order_phone_btn).performClick();
        // The intent the button started is used as-is to build the password step, so its extras
        // reach that screen.
        Intent step0 = shadowOf(order).getNextStartedActivity();

        Activity password = Robolectric.buildActivity(ChangePhoneActivity.class, step0).setup().get();
        tap(password, R.id.et_pwd, "Driver2pass");
        assertTrue(Backend.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null));

        // The number step is built from the intent the password step started after the server
        // accepted the password.
        Activity number = Robolectric.buildActivity(ChangePhoneActivity.class, shadowOf(password).getNextStartedActivity()).setup().get();
        tap(number, R.id.et_phone, "13611112222");
        assertTrue(Backend.waitFor(() -> "更换手机号成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Index 1 is driver 102 in the seeded list, so the new number is stored on the server.
        assertEquals("13611112222", backend.server.state.drivers.get(1).get("phone").getAsString());
    }

    @Test
    public void passwordMustBe8To16ValidAndRightAndPhoneMustHave11Digits() throws Exception {
        // Built with no extras, the activity opens on the password step.
        Activity password = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.et_pwd)).setText("Short7c");
        // Seven characters, below the 8 minimum, leave btn disabled.
        assertFalse(password.findViewById(R.id.btn).isEnabled());
        tap(password, R.id.et_pwd, "bad_pass_1");
        // Long enough, but it fails the screen's own format check, so a toast appears instead of a
        // server dialog.
        assertEquals(password.getString(R.string.password_invalid_toast), ShadowToast.getTextOfLatestToast());
        tap(password, R.id.et_pwd, "WrongPass9");
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        assertEquals("手机号或密码错误", ((CommonDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());

        // Type 1 opens the number step directly, without going through the password step.
        Intent step1 = new Intent(password, ChangePhoneActivity.class).putExtra("type", 1);
        Activity number = Robolectric.buildActivity(ChangePhoneActivity.class, step1).setup().get();
        ((EditText) number.findViewById(R.id.et_phone)).setText("1361111222");
        // Ten digits, one short of 11, keep btn disabled.
        assertFalse(number.findViewById(R.id.btn).isEnabled());
    }

    private static void tap(Activity activity, int field, String text) throws Exception {
        ((EditText) activity.findViewById(field)).setText(text);
        assertTrue(activity.findViewById(R.id.btn).isEnabled());
        Field last = ClickUtils.class.getDeclaredField("lastClickTime"); // each tap here comes well apart
        last.setAccessible(true);
        // -1000 puts the last click far in the past, so any interval check passes.
        last.set(null, -1000L);
        shadowOf(Looper.getMainLooper()).idle(); // lets the binding's debouncer re-enable taps
        activity.findViewById(R.id.btn).performClick();
    }
}
