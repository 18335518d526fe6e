/*
 * Checks that the listening-mode screen shows both switches as the backend sends them. After the
 * driver turns one off, saving must write the new values back, toast and close the screen.
 */
package com.cyvetix.app.ui.activity.order.setting;

import androidx.appcompat.widget.SwitchCompat;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderSettingActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listeningModeShowsTheServersChoiceAndSavesTheDriversChange() {
        // This class has no @Before, so the test logs in as driver 101 itself through
        // Driver.login.
        Driver.login("101", "13800000000");
        OrderSettingActivity activity = Robolectric.buildActivity(OrderSettingActivity.class).setup().get();
        SwitchCompat realTime = activity.findViewById(R.id.sw_real_time);
        SwitchCompat appointment = activity.findViewById(R.id.sw_appointment);
        // Both switches start on once the asynchronous load has applied the server's settings.
        assertTrue(Backend.waitFor(() -> realTime.isChecked() && appointment.isChecked()));

        appointment.performClick();
        activity.findViewById(R.id.btn_order_setting_save).performClick();

        assertTrue(Backend.waitFor(activity::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = backend.server.state.drivers.get(0).getAsJsonObject("settings");
        // The saved settings on the first backend driver hold string flags: appointment off as
        // "0", real-time still "1".
        assertEquals("0", saved.get("appointment_status").getAsString());
        assertEquals("1", saved.get("real_time_status").getAsString());
        assertFalse(appointment.isChecked());
    }
}
