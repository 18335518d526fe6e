/*
 * Robolectric tests of AccountCancelActivity for driver 102, opened fresh in @Before against the
 * fake Backend. One test follows the agreement link to a WebActivity, then ticks the box and
 * submits. It expects the server's driver list to shrink by one and LoginActivity to start from
 * the application context. The other test checks the toast shown without the tick. It also checks
 * that an open order assigned to this driver blocks cancelling with a dialog and deletes nobody.
 */
package com.cyvetix.app.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;

import app.util.AppPrefs;

import org.junit.Before;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountCancelActivityTest {
    @Rule
    public Backend backend = new Backend();
    private Activity activity;

    @Before
    public void openAsLoggedInDriver() {
        AppPrefs.setAgreePrivacyAgreement(true);
        // Both uid and id are set to the seeded driver's value before the activity is built.
        AppPrefs.setUid("102");
        AppPrefs.setId("102");
        activity = Robolectric.buildActivity(AccountCancelActivity.class).setup().get();
    }

    @Test
    public void tickedCancelDeletesTheAccountAndReturnsToLogin() {
        Spanned agree = (Spanned) ((TextView) activity.findViewById(R.id.tvAgree)).getText();
        // The link lives in a ClickableSpan inside tvAgree's text, so the test fires the first
        // span's onClick directly instead of clicking the TextView.
        agree.getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(activity.findViewById(R.id.tvAgree));
        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/cancel", web.getStringExtra("url"));

        activity.findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
        // Login is started from the application context, so the application's shadow is the one
        // watched.
        assertTrue(Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // The server seeds three drivers (as the other test asserts), so two left means this one
        // was deleted.
        assertEquals(2, backend.server.state.drivers.size());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancelNeedsTheTickAndNoOpenOrder() {
        // With the box unticked the toast appears at once, with no wait.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请同意《注销账号协议》", ShadowToast.getTextOfLatestToast());

        // Seeded order 1 is given to this driver with status_id 4, which here counts as not
        // finished.
        backend.server.state.orders.get(1).addProperty("driver_uid", "102");
        backend.server.state.orders.get(1).addProperty("status_id", 4);
        activity.findViewById(R.id.checkBox).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the binding's debouncer re-enable taps
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        assertEquals("有未完成的订单，无法注销", ((CommonDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        // Count unchanged from the seed: the blocked cancel deleted nobody.
        assertEquals(3, backend.server.state.drivers.size());
    }
}
