/*
 * Robolectric tests of SettingActivity against the fake Backend, finding rows by their visible
 * title through clickRow. They check that the version row reports up to date for the seeded
 * version and shows a VersionDialog for a newer one. They also check that quitting through the
 * confirm dialog returns to LoginActivity. With no uid set, the test rows and the account row are
 * absent and feedback is refused with a toast.
 */
package com.cyvetix.app.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.dialog.VersionDialog;
import com.google.gson.JsonObject;

import app.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // every row on screen
public class SettingActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void versionCheckSaysUpToDateAndQuitGoesBackToLogin() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        AppPrefs.setId("101");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // clickRow returns false when no row has this title, so asserting true also proves the row
        // is shown.
        assertTrue(clickRow(activity, "当前版本"));
        assertTrue(Backend.waitFor(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        activity.findViewById(R.id.btn_quit).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).btnConfirm.performClick();
        // Login is started from the application context, so the application's shadow holds the
        // intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionIsOfferedThoughItsPartsAreShorter() {
        JsonObject version = backend.server.state.config.getAsJsonObject("version");
        // Comparing 2.2.0 with 2.1.934: the string is shorter and its last part 0 is below 934, so
        // only a part-by-part numeric comparison, deciding at 2 > 1 in the second part, sees it as
        // newer.
        version.addProperty("version_number", "2.2.0"); // this build is 2.1.934
        version.addProperty("url", "https://example.com/app.apk");
        AppPrefs.setAgreePrivacyAgreement(true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertTrue(clickRow(activity, "当前版本"));
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog));
    }

    @Test
    public void loggedOutDriverCannotGiveFeedbackAndSeesNoTestRows() {
        AppPrefs.setAgreePrivacyAgreement(true);
        // No uid or id is set, so the list is built for a logged-out user.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // A row that is not shown makes clickRow return false.
        assertFalse(clickRow(activity, "模拟导航"));
        assertFalse(clickRow(activity, "账号与安全"));
        assertTrue(clickRow(activity, "意见反馈"));
        assertEquals("请先注册示例出行，再反馈您的意见！", ShadowToast.getTextOfLatestToast());
        // The toast takes the place of navigation: no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Scans only attached children, hence the tall class-level screen; returns performClick's
     * result for the first matching title, or false when none matches.
     */
    private static boolean clickRow(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title.equals(tv.getText().toString())) return list.getChildAt(i).performClick();
        }
        return false;
    }
}
