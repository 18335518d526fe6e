/*
 * Robolectric tests that start the app the way the system does and check which screen the launcher
 * moves on to, given the stored privacy consent, login id and phone. Each test gets a fresh server
 * through the Backend rule and sets preferences before calling launch(). launch() waits for the
 * launcher to start its next screen and finish, then takes that start out of the queue. Because it
 * is taken out, a second launch() in the same test sees only its own start.
 */
package com.cyvetix.app.ui.activity.splash;

import android.app.Application;
import android.content.Intent;

import com.cyvetix.app.ui.activity.agree.AgreementActivity;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.ui.activity.register.problem.ProblemRegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes by the privacy flag, the login token and the stored id. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {
    /**
     * Gives every test its own server for the app to talk to.
     */
    @Rule
    public Backend backend = new Backend();

    /** Starts the launcher as the system would and returns the screen it moves on to by itself. */
    private static String launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher really is SplashActivity, so the tests cover the
        // real entry point and not a hand-picked class.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Polls because the route may be chosen only after a server reply. A false result from
        // waitFor fails the assertion.
        assertTrue(Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the start that peekNextStartedActivity only looked at,
        // which keeps a later launch() from reading this one.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutTheAgreementTheAgreementComesFirst() {
        // No preference is set here, so the consent flag is in its default state.
        assertEquals(AgreementActivity.class.getName(), launch());
    }

    @Test
    public void agreedWithoutLoginGoesToLogin() {
        AppPrefs.setAgreePrivacyAgreement(true);
        assertEquals(LoginActivity.class.getName(), launch());
    }

    @Test
    public void storedIdGoesWhereTheApprovalCheckSays() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setId("101");
        AppPrefs.setPhone("13800000000"); // approved in the seed
        // The same id with an approved phone gets the same screen as a driver who is not logged
        // in.
        assertEquals(LoginActivity.class.getName(), launch());

        AppPrefs.setPhone("13500000000"); // unknown to the server: status 0
        assertEquals(ProblemRegisterActivity.class.getName(), launch());
    }
}
