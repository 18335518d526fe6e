/*
 * Checks that an online driver can take a pooled order from the order list page and is sent to
 * serve it. The seeded driver is set online before logging in. The test waits for the app's
 * driving state to reach 1, switches the pager to the order list, waits for four rows, presses the
 * first row's button and expects OrderServeActivity plus the server order assigned to 101.
 * orderList() idles the main looper so the pager's fragments are attached, then reads the
 * fragment's list field. layout() gives 8000 px of height so all four rows get views.
 */
package com.cyvetix.app.ui.fragment.order;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void onDutyDriverGrabsAPooledOrderAndGoesToServeIt() {
        // Changes the server's first seeded driver before login, so the app reads the online state
        // from the server and the wait below can pass.
        backend.server.state.drivers.get(0).addProperty("is_online", 1);
        Driver.login("101", "13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // Driving state 1 is the signal that the app has taken up the online state.
        assertTrue(Backend.waitFor(() -> AppPrefs.getDrivingState() == 1));

        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        RecyclerView list = orderList(activity);
        // Lays the list out again on every poll, because the rows arrive only after the server
        // replies.
        assertTrue(Backend.waitFor(() -> layout(list).getChildCount() == 4));
        View first = list.getChildAt(0);
        // Only the end of the id text is checked, so any text before the id does not matter.
        assertTrue(((TextView) first.findViewById(R.id.order_id)).getText().toString().endsWith("O2001"));
        first.findViewById(R.id.order_button).performClick();

        // The start is looked for on the application's shadow rather than the activity's.
        assertTrue(Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderServeActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = backend.server.state.orders.get(0);
        // The server's first order must now be assigned to the driver who grabbed it.
        assertEquals("101", order.get("driver_uid").getAsString());
        main.pause().stop().destroy(); // ends the home page's static event subscriptions
    }

    private static RecyclerView orderList(MainActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) return ((OrderListFragment) f).recyclerView;
        }
        throw new AssertionError("no order list");
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list;
    }
}
