/*
 * Checks the flow in which a logged-in driver signs the agreements the server lists as unsigned.
 * MainActivity shows an AgreementListDialog. Its sign button starts PaintActivity, which the test
 * builds by hand from the captured intent. One drawn stroke plus save must add exactly one record
 * to the server's "signatures" list, finish the pad and close the dialog. The second test makes
 * the cache directory unwritable and expects a toast, an open screen and no upload. The helpers
 * find dialogs and views by their text, tap past the click guard and draw one stroke.
 */
package com.cyvetix.app.ui.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvetix.app.R;

import com.cyvetix.app.ui.activity.classroom.PaintActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.widget.dialog.AgreementListDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

import app.util.ClickUtils;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen asks for the server's unsigned agreements to be signed by hand. */
@RunWith(RobolectricTestRunner.class)
public class AgreementSignTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Runs before each test: logs in driver 101 with the seeded phone and grants location, storage
     * and phone-state permissions before any activity starts.
     */
    @Before
    public void logIn() {
        Driver.login("101", "13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Gives every data source a default MediaInfo, so the shadow player accepts any sound the
        // app sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void signedAgreementIsUploadedAndLoggedAndTheDialogCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only after the agreement list comes back from the server, so the test
        // polls for it.
        assertTrue(Backend.waitFor(() -> agreementDialog() != null));
        AgreementListDialog dialog = agreementDialog();
        assertTrue(find(dialog.getWindow().getDecorView(), "《司机服务协议》") != null);

        tap(find(dialog.getWindow().getDecorView(), "同意并签署"));
        // Robolectric records activity starts but does not run them, so the PaintActivity intent
        // is taken from MainActivity's queue and built below.
        Intent paint = nextStarted(main, PaintActivity.class);
        PaintActivity signing = Robolectric.buildActivity(PaintActivity.class, paint).setup().get();
        sign(signing.findViewById(R.id.paintView));
        tap(signing.findViewById(R.id.btnSave));

        // The same list object is polled in waitFor, so it has to be the server's live list and
        // not a copy.
        List<JsonObject> signatures = backend.server.state.list("signatures");
        assertTrue(Backend.waitFor(() -> signatures.size() == 1));
        assertEquals("101", signatures.get(0).get("uid").getAsString());
        assertEquals("2", signatures.get(0).get("ref_id").getAsString()); // 司机服务协议, must_sign
        assertTrue(signatures.get(0).get("url").getAsString().contains("/files/"));
        assertTrue(signing.isFinishing());
        assertTrue(Backend.waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void signatureThatCannotBeSavedIsReportedAndTheScreenStays() throws Exception {
        // Starts the pad directly with the agreement event type, without going through the dialog.
        Intent paint = new Intent(RuntimeEnvironment.getApplication(), PaintActivity.class).putExtra("eventType", "paintAgreement");
        PaintActivity signing = Robolectric.buildActivity(PaintActivity.class, paint).setup().get();
        sign(signing.findViewById(R.id.paintView));
        File cache = signing.getCacheDir(); // a full or broken disk: the file cannot be written
        // Deletes the cache tree deepest-first, because reverse order puts children before their
        // parents and a directory can only be deleted once it is empty.
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(cache.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        // createNewFile returns true only if the path no longer exists. This proves the delete
        // worked and leaves a plain file where the directory was.
        assertTrue(cache.createNewFile());

        tap(signing.findViewById(R.id.btnSave));

        assertTrue(Backend.waitFor(() -> "保存失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(signing.isFinishing());
        // Nothing reached the server, because saving failed before any upload.
        assertTrue(backend.server.state.list("signatures").isEmpty());
    }

    /**
     * ShadowDialog keeps every dialog ever shown, so isShowing filters out dismissed ones. Returns
     * null while none is open.
     */
    private static AgreementListDialog agreementDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AgreementListDialog && d.isShowing()) return (AgreementListDialog) d;
        }
        return null;
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string exactly. Returns null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The instanceof check in the loop condition makes the loop run zero times for a view that
        // is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap past ClickUtils' 500 ms double-tap guard. */
    private static void tap(View view) {
        // Resetting the static last-click time makes the guard see a long gap since the previous
        // tap. The one-second idle also runs any main-thread work still pending.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static Intent nextStarted(MainActivity main, Class<?> screen) {
        Intent intent;
        // Drains the queue and discards other starts until it finds the wanted screen. Throws if
        // the queue runs out first.
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** One stroke across the pad, as a finger draws it. */
    private static void sign(View pad) {
        // All three events share down time t, at 0, 50 and 100 ms, and move from (100,200) through
        // (300,260) to (500,240).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 260, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500, 240, 0));
        // Confirms the stroke was recorded before save is pressed, so a failure cannot come from
        // an empty pad.
        assertFalse(((com.cyvetix.app.widget.paintview.PaintView) pad).isEmpty());
    }
}
