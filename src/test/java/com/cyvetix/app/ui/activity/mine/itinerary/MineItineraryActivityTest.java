/*
 * Opens the itinerary screen on the finished-trips tab, waits for that tab's list to load one
 * trip, and taps the trip by its order number text. The started detail activity must show the
 * order id, and its copy button must put that id on the clipboard.
 */
package com.cyvetix.app.ui.activity.mine.itinerary;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.fragment.itinerary.ItineraryListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineItineraryActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void finishedTripOpensItsDetailWhereTheOrderIdCanBeCopied() {
        Driver.login("101", "13800000000");
        // The status extra selects the tab the screen starts on; the test then reads the fragment
        // at index 2 for finished trips.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), MineItineraryActivity.class).putExtra("status", "已完成");
        MineItineraryActivity trips = Robolectric.buildActivity(MineItineraryActivity.class, fromHome).setup().get();
        ItineraryListFragment done = (ItineraryListFragment) trips.fragments.get(2);
        // The adapter may still be null while the fragment is created, so both null and size are
        // checked.
        assertTrue(Backend.waitFor(() -> done.adapter != null && done.adapter.getData().size() == 1));

        // The row text includes a label before the id, and the match must be exact.
        Driver.tapRow(done.recyclerView, "订单编号：O1990");
        Intent next = shadowOf(trips).getNextStartedActivity();
        MineItineraryDetailActivity detail = Robolectric.buildActivity(MineItineraryDetailActivity.class, next).setup().get();
        assertEquals("O1990", ((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString());
        Driver.tap(detail.findViewById(R.id.copy_order_view));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip returns null if nothing was copied, so the test would fail at this line
        // if the copy did not happen.
        assertEquals("O1990", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
