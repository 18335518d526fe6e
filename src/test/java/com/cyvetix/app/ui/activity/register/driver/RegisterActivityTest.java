/*
 * Drives the driver registration form, a RecyclerView of titled rows. Text rows are filled through
 * their et_value inputs, a picker row is answered through RegisterSelectorActivity, and the footer
 * button submits or refuses. One test registers a new driver and checks what the backend stored.
 * The other reopens an existing driver's prefilled form and checks that an unchanged submission is
 * stopped.
 */
package com.cyvetix.app.ui.activity.register.driver;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.Taps;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier lets the RecyclerView attach every form row at once. This matters
 * because row() only searches attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RegisterActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void agreed() throws Exception {
        Taps.reset();
        AppPrefs.setAgreePrivacyAgreement(true);
    }

    private static RegisterActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** The row titled title. */
    private static View row(RegisterActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously. More than two attached children is taken as the form having
        // loaded.
        assertTrue(Backend.waitFor(() -> list.getChildCount() > 2));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_title);
            // Children without a tv_title are skipped. A title that matches no row fails the test
            // through the AssertionError below.
            if (label != null && title.contentEquals(label.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private static EditText input(RegisterActivity activity, String title) {
        return row(activity, title).findViewById(R.id.et_value);
    }

    @Test
    public void registrationIsSubmittedOnceEveryRequiredItemIsFilled() {
        // A new driver record with approval_status 0 is added to the backend. The phone then
        // stored in AppPrefs matches a driver the server knows.
        JsonObject driver = new JsonObject();
        driver.addProperty("uid", "104");
        driver.addProperty("phone", "13600000001");
        driver.addProperty("approval_status", 0);
        backend.server.state.drivers.add(driver);
        AppPrefs.setPhone("13600000001");
        AppPrefs.setRegisterStatus(0);
        RegisterActivity activity = open(1);
        View submit = activity.findViewById(R.id.btn_foot);
        input(activity, "姓名").setText("赵师傅");
        input(activity, "身份证号").setText("440100199001010022");
        input(activity, "车牌号").setText("粤A00001");
        input(activity, "保险单号").setText("INS-104");
        // Filling every text field is not enough; submit stays disabled while the colour is
        // unchosen.
        assertFalse(submit.isEnabled());

        row(activity, "车辆颜色").performClick();
        // The colour row starts the selector for a result. The selector is built from that intent
        // and its second row is tapped. Its result code and intent are then delivered back to the
        // form by hand.
        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        RegisterSelectorActivity selector = Robolectric.buildActivity(RegisterSelectorActivity.class, pick).setup().get();
        selector.recyclerView.getChildAt(1).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertTrue(submit.isEnabled());
        submit.performClick();

        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterTagActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The second colour option is stored as car_color on the driver record. Submitting also
        // moves approval_status from 0 to 2.
        assertEquals("黑色", driver.getAsJsonObject("registration").get("car_color").getAsString());
        assertEquals(2, driver.get("approval_status").getAsInt());
    }

    @Test
    public void unchangedDetailsAreNotResubmitted() {
        AppPrefs.setPhone("13800000000");
        AppPrefs.setUid("101");
        AppPrefs.setRegisterStatus(1);
        RegisterActivity activity = open(3);
        // open(3) for driver 101 shows the form filled from the backend, as the prefilled
        // insurance number shows.
        assertEquals("INS-101", input(activity, "保险单号").getText().toString());

        activity.findViewById(R.id.btn_foot).performClick();

        assertEquals("没有修改内容，请勿重复提交", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any confirmation dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }
}
