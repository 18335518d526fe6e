/*
 * Gathers the shared steps of the order tests: logging in, assigning a seeded order, opening the
 * service screen, and imitating slides, dialog taps and typing. completeServe sends the route
 * broadcast that moves an order at status 7 to its charge screen, and nextStarted then waits for
 * the Intent of that screen. find and texts walk view trees depth first, which the dialog and list
 * helpers build on. Clock advances and main-looper idling let debounced taps and animations
 * finish.
 */
package com.cyvetix.app.ui.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.cyvetix.app.widget.RightSlideView;
import com.google.gson.JsonObject;

import app.util.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the order-screen tests share: driver 101's stored login, seeding an order, and the user's gestures. */
public final class OrderScreens {
    /**
     * Private constructor; the class only holds static helpers.
     */
    private OrderScreens() {
    }

    /** Stores driver 101's login the way PasswordActivity does. */
    public static void logIn() {
        Driver.login("101", "13800000000");
        // Moving the clock on by a second keeps the first tap of a test clear of the tap guards.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Lets the next tap through ClickUtils' 0.5 s guard and ButterKnife's one-tap-per-frame guard. */
    public static void pause() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service the activity started of this class, skipping the others. */
    public static Intent startedService(Activity activity, Class<?> service) {
        // Drains the activity's started-service queue, so services taken while searching cannot be
        // read again; null means no match was left.
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) return intent;
        }
        return null;
    }

    /** Gives the seeded order to driver 101 at the given status. */
    public static JsonObject assign(Backend backend, String orderId, int status) {
        // Edits the seeded order in place and returns that same object, so later reads see the
        // fake server's changes to it.
        for (JsonObject o : backend.server.state.orders) {
            if (o.get("order_id").getAsString().equals(orderId)) {
                o.addProperty("driver_uid", "101");
                o.addProperty("status_id", status);
                o.addProperty("day_id", "1");
                return o;
            }
        }
        // An order id that was not seeded fails the test and names the id.
        throw new AssertionError(orderId);
    }

    /** Opens the serving screen as OrderServeActivity.start does and waits for the order and itinerary. */
    public static OrderServeActivity openServe(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServeActivity.class);
        intent.putExtra("order_id", orderId);
        // Uses the same flags as OrderServeActivity.start, so the screen starts as it does in the
        // app.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        OrderServeActivity activity = Robolectric.buildActivity(OrderServeActivity.class, intent).setup().get();
        // loadCount reaching 2 means both loads have returned: the order detail and the itinerary.
        assertTrue(Backend.waitFor(() -> activity.orderDetail != null && activity.loadCount == 2));
        return activity;
    }

    /** Drags the slider's thumb to the right end and lets go. */
    public static void slide(RightSlideView view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // The touch starts at the thumb's centre, 4 dp from the left edge plus half the thumb
        // size. With a 40-pixel thumb at 1 dp = 1 px, that is x = 24.
        float x = view.dp(4) + view.getThumbSize() / 2;
        // DOWN, MOVE and UP come 50 ms apart. The MOVE and UP land at the view's full width, which
        // drags the thumb to its end.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        // the thumb's 200 ms snap animation ends in the release callback
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the view showing exactly this text in the newest showing dialog that has it. */
    public static void tapInDialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are searched newest first, so a dialog stacked on top wins over older ones
        // showing the same text.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // Dismissed dialogs stay in the shown list, so only the ones still showing are
            // searched.
            View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in a dialog");
    }

    /**
     * Searches depth first and returns the first TextView, buttons included, whose text matches
     * exactly; it returns null when nothing matches.
     */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Completes the order's service screen as RouteService's "route planned" broadcast does when
     * the order is at status 7 with tracking on, and returns the charge screen it starts.
     */
    public static Intent chargeScreenAfterCompleting(String orderId) {
        // Requires the order to be assigned at status 7 first; it fails through nextStarted if no
        // screen starts.
        return nextStarted(completeServe(orderId));
    }

    /** Opens the service screen of an order at status 7 and lets RouteService's broadcast re-run the status action. */
    public static OrderServeActivity completeServe(String orderId) {
        OrderServeActivity serve = openServe(orderId);
        // tracking has run since the passenger boarded (status 6)
        AppPrefs.setOpenTrackService(true);
        // The action name must match what OrderRouteServeBroadcastReceiver listens for; otherwise
        // the service screen never moves the order on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.cyvetix.app.action.OrderRouteServeBroadcastReceiver"));
        return serve;
    }

    /** Waits for the next activity this one starts. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the Intent it dequeued, because the lambda
        // cannot assign to a local variable.
        assertTrue(Backend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    /**
     * Reports whether any dialog still showing holds a TextView with exactly this text, wherever
     * it sits in the stack.
     */
    public static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    /** Types into the input of the fee row with this title in a charge list. */
    public static void typeInRow(RecyclerView list, String title, String value) {
        // Only rows that are laid out are searched, so a fee row scrolled out of view is reported
        // as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView rowTitle = row.findViewById(R.id.tv_title);
            if (rowTitle != null && title.equals(rowTitle.getText().toString())) {
                ((EditText) row.findViewById(R.id.et_input)).setText(value);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The texts of a list's rows, each row's texts joined by spaces. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // A TextView adds its text and a trailing space; a ViewGroup adds its children's texts in
        // order. Rows "A" and "B" give "A B ".
        if (root instanceof TextView) out.append(((TextView) root).getText()).append(' ');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }
}
