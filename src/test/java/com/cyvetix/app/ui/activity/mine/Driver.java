/*
 * Test helper shared by the screen tests. It stores a login in AppPrefs, makes taps pass
 * ClickUtils' double-click guard, and finds views by their visible text. The row and text lookups
 * lay a RecyclerView out first and then search the view tree depth-first, so a test can name what
 * it taps by the text a user would see. Every tap resets the guard and advances the main looper,
 * so taps may follow one another in any order.
 */
package com.cyvetix.app.ui.activity.mine;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.robolectric.util.ReflectionHelpers;

import app.util.AppPrefs;
import app.util.ClickUtils;

import static org.robolectric.Shadows.shadowOf;

/** What the driver does in these tests: log in as the app stores a login, tap, tap a list row. */
public final class Driver {
    private Driver() {
    }

    /** Stores the login as PasswordActivity does for a seeded driver. */
    public static void login(String uid, String phone) {
        // Privacy agreement is set as well, because screens may check it before reading the stored
        // user.
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid(uid);
        // The same value is stored as both uid and id.
        AppPrefs.setId(uid);
        AppPrefs.setPhone(phone);
    }

    /** A tap: the clock first moves past ClickUtils' 500 ms guard (Robolectric's clock starts near 0). */
    public static void tap(View view) {
        // The field is static, so it survives across tests in the same process unless it is reset
        // here.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L); // kept from the previous test
        // With lastClickTime at 0 and the clock moved forward by 1000 ms, the gap is at least
        // 1000, which is more than 500, so the click is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // Idling after the click runs whatever the click posted to the main thread before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and taps the first row showing text. */
    public static void tapRow(RecyclerView list, String text) {
        tap(row(list, text));
    }

    /** The laid-out list's first row showing text. */
    public static View row(RecyclerView list, String text) {
        layOut(list);
        // Only attached children are searched, which are the rows laid out within the height
        // layOut gives the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        // A missing row fails the test with the text it looked for, instead of returning null.
        throw new AssertionError("no row showing " + text);
    }

    /** Taps the first view under root that shows text. */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("nothing shows " + text);
        tap(found);
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly: a view showing "月：1" does not match "1". The search is
        // depth-first, so the first match in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the laid-out list shows text in one of its rows. */
    public static boolean listShows(RecyclerView list, String text) {
        layOut(list);
        return shows(list, text);
    }

    private static void layOut(RecyclerView list) {
        // The width is fixed at 1080 and the height is unspecified, so the list may measure as
        // tall as its rows need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is at least 4000. For example, a measured height of 600 is laid out 4000
        // tall, so more rows get attached than the measured size alone would allow.
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 4000));
    }

    /** Whether the view, or a view inside it, shows text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }
}
