/*
 * Runs the listening self-test screen against a driver whose settings mark reservation orders as
 * off. After the checks finish and the result panel becomes visible, the test expects a row about
 * listening status and a row about listening mode, each with its advice. Tapping the mode row's
 * settings link must open OrderSettingActivity. Its own row and withText helpers search by exact
 * text like Driver's, but return null instead of throwing.
 */
package com.cyvetix.app.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.ui.activity.order.setting.OrderSettingActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListeningTestActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void checksListTheFailedOnesAndListeningModeLeadsToOrderSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("appointment_status", "0");
        // The first seeded driver gets appointment_status "0", which is what produces the advice
        // to turn on reservation orders in the mode row.
        backend.server.state.drivers.get(0).add("settings", settings);
        Driver.login("101", "13800000000");
        // The intent names its component explicitly, so the activity is built as if launched for
        // the app's own package.
        ListeningTestActivity activity = Robolectric.buildActivity(ListeningTestActivity.class,
                new Intent().setClassName("com.cyvetix.app", ListeningTestActivity.class.getName())).setup().get();

        // one check every 2 s, six checks
        assertTrue(Backend.waitFor(() -> activity.llResult.getVisibility() == View.VISIBLE)
                || Backend.waitFor(() -> activity.llResult.getVisibility() == View.VISIBLE)
                || Backend.waitFor(() -> activity.llResult.getVisibility() == View.VISIBLE));
        // Rows are matched by their title text; the advice text is then looked for inside the same
        // row.
        View offDuty = row(activity.rvResult, "听单状态");
        assertNotNull(offDuty);
        assertNotNull(withText(offDuty, "您已收车，请出车"));
        View mode = row(activity.rvResult, "听单模式");
        assertNotNull(withText(mode, "您未开启预约单仅开启实时单，建议开启预约单"));
        // performClick is used directly, so ClickUtils' guard is not reset first.
        withText(mode, "去设置").performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Unlike Driver.row, a missing title returns null, which the test turns into a failure with
     * assertNotNull.
     */
    private static View row(RecyclerView list, String title) {
        // AT_MOST 4000 caps the height, and layout then uses exactly 4000, so rows beyond that
        // height stay unattached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), title) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first exact-text search that returns the first matching TextView in child order.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
