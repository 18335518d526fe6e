/*
 * Robolectric tests that drive ProblemRegisterActivity against the fake Backend, starting from the
 * preferences set in @Before. One test waits for the five list rows to arrive in order. It then
 * taps the first row and checks that the detail screen starts with that row's title and a
 * four-item detail bean. The other test checks that a version stored as skipped raises no update
 * dialog, but a forced one does and clears the stored skip.
 */
package com.cyvetix.app.ui.activity.register.problem;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.Taps;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.ui.activity.register.problem.detail.ProblemRegisterDetailActivity;
import com.cyvetix.app.widget.dialog.VersionDialog;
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

import app.util.AppPrefs;
import app.util.MmkvStorage;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProblemRegisterActivityTest {
    /**
     * Gives each test its own server state; tests edit backend.server.state before building an
     * activity, so that activity's requests see the change.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void notApproved() throws Exception {
        // Resets Taps before each test so nothing left by an earlier test carries over.
        Taps.reset();
        // as Splash leaves it when the stored phone is not approved yet
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setPhone("13900000000");
        AppPrefs.setId("token-1");
    }

    /** The title of each row the list shows. */
    static String rows(RecyclerView list) {
        // Appends each attached child's tv_title text followed by '|', so five rows give five
        // separators including a trailing one. Only laid-out children count, which is why the
        // class fixes the screen size.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append('|');
        }
        return out.toString();
    }

    @Test
    public void joiningWithOwnCarOpensTheRegistrationMaterials() {
        // Location and storage permissions are granted before the activity is built, so it starts
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        ProblemRegisterActivity activity = Robolectric.buildActivity(ProblemRegisterActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        // The list loads asynchronously; asserting the wait's result makes a timeout fail instead
        // of passing on an empty list.
        assertTrue(Backend.waitFor(() -> list.getChildCount() == 5));
        assertEquals("带车加盟|队长加盟|常见问题|注册需要哪些资料？|审核需要多久？|", rows(list));

        list.getChildAt(0).performClick();

        // Peek first without consuming the intent; getNextStartedActivity below then takes it.
        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProblemRegisterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("带车加盟", next.getStringExtra("problemTitle"));
        assertEquals(4, ((ProblemDetailBean) next.getSerializableExtra("problemDetail")).getInfo().size());
    }

    @Test
    public void skippedVersionIsOfferedAgainOnlyWhenForced() {
        // This is live server state, so changing it between the two launches below changes what
        // the second launch receives.
        JsonObject version = backend.server.state.config.getAsJsonObject("version");
        version.addProperty("version_number", "2.1.935");
        version.addProperty("url", "https://example.com/app.apk");
        MmkvStorage.getInstance().putValue("jump_version", "2.1.935");
        ProblemRegisterActivity skipped = Robolectric.buildActivity(ProblemRegisterActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> skipped.recyclerView.getChildCount() == 5));
        // Drains posted main-thread work so any dialog would already be showing before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionDialog);

        // Same version, now forced: the skip no longer holds and the stored skip is expected to be
        // cleared to an empty string.
        version.addProperty("is_force", true);
        Robolectric.buildActivity(ProblemRegisterActivity.class).setup();
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog));
        assertEquals("", MmkvStorage.getInstance().getString("jump_version"));
    }
}
