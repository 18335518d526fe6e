/*
 * Robolectric test of the detail screen's register button for a seeded driver whose approval
 * status is 0. It builds the detail activity from the same title and detail extras that the list
 * screen passes. It checks that the server's status text appears in a CommonDialog. Confirming
 * that dialog starts RegisterActivity with type 1, stores register status 0 and finishes the
 * detail screen.
 */
package com.cyvetix.app.ui.activity.register.problem.detail;

import android.content.Intent;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.Taps;
import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.ui.activity.register.driver.RegisterActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProblemRegisterDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void freshTaps() throws Exception {
        Taps.reset();
    }

    @Test
    public void unapprovedDriverIsToldTheStatusAndContinuesToRegistration() {
        // a phone that set its password by SMS but has not registered yet
        JsonObject driver = new JsonObject();
        // The phone is set to the same value in AppPrefs below, tying the stored preferences to
        // this record.
        driver.addProperty("uid", "104");
        driver.addProperty("phone", "13600000001");
        driver.addProperty("approval_status", 0);
        driver.addProperty("status_desc", "待提交注册资料");
        backend.server.state.drivers.add(driver);
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setPhone("13600000001");

        // The detail bean is built by hand with one material item instead of being passed from the
        // list screen.
        ProblemBean material = new ProblemBean();
        material.setType("material");
        material.setTitle("身份证");
        ProblemDetailBean detail = new ProblemDetailBean();
        detail.setInfo(Collections.singletonList(material));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemRegisterDetailActivity.class)
                .putExtra("problemTitle", "带车加盟").putExtra("problemDetail", detail);
        ProblemRegisterDetailActivity activity = Robolectric.buildActivity(ProblemRegisterDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.registerBtn).performClick();

        // The status comes from a server call, so wait for the dialog before reading it.
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("待提交注册资料", dialog.tvContent.getText().toString());
        dialog.btnConfirm.performClick();

        // Confirm starts the next screen at once, so no wait is needed before taking the intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        // Expected to match the seeded approval_status of 0.
        assertEquals(0, AppPrefs.getRegisterStatus());
        assertTrue(activity.isFinishing());
    }
}
