/*
 * Opens AgreementActivity and taps its agree and decline buttons. Agreeing is checked three ways:
 * the stored consent flag, the activity finishing and a start of SplashActivity. A fresh splash is
 * then built to see it go on to LoginActivity. Declining must show the exit dialog with its texts,
 * and cancelling it must leave the screen open and consent unset. Before each test, both tap
 * guards' static state is reset by reflection so the taps are not dropped.
 */
package com.cyvetix.app.ui.activity.agree;

import android.app.Application;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.util.AppPrefs;
import app.util.ClickUtils;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreeing stores consent and restarts at the splash; declining asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();

    /** Both tap guards keep static state across tests (the clock restarts; a pending re-enable is dropped). */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime"); // drops a tap within 500 ms of the last
        last.setAccessible(true);
        // With the clock near 0, 0 − (−1000) = 1000 ms since the last tap, which is past the 500
        // ms window, so the first tap is accepted.
        last.setLong(null, -1000);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled"); // off until the main looper runs
        enabled.setAccessible(true);
        // Forcing the flag on undoes a disabled state left behind by a tap in an earlier test,
        // whose re-enable task was never run.
        enabled.setBoolean(null, true);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the tasks the click posted, including the debouncer's re-enable, before any
        // assertion looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingIsKeptAndTheNextStartReachesLogin() {
        tap(R.id.tv_agree);
        assertTrue(AppPrefs.isAgreePrivacyAgreement());
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The test waits for the splash's next start instead of expecting it as soon as setup
        // returns.
        assertTrue(Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningAsksFirstAndCancelStaysWithoutConsent() {
        tap(R.id.tv_disagree);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.agreement_exit_content), dialog.tvContent.getText().toString());
        assertEquals(app.getString(R.string.agreement_exit_confirm), dialog.btnConfirm.getText().toString());

        // Cancel is used so that the process keeps running and the screen's state can still be
        // checked.
        dialog.btnCancel.performClick(); // the confirm button ends the process (System.exit)
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(AppPrefs.isAgreePrivacyAgreement());
    }
}
