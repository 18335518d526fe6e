/*
 * Logs in a seeded driver, opens RankActivity and finds the RankListFragment whose status field is
 * 1. It then waits until that list's adapter holds three drivers and checks that the logged-in
 * driver's row shows rank 1 and a monthly count of 1. The Backend rule supplies the data the
 * fragment loads, and Driver supplies the login and the row lookup.
 */
package com.cyvetix.app.ui.activity.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.fragment.rank.RankListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void monthlyLeaderboardListsDriversByCompletedOrders() {
        Driver.login("101", "13800000000");
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        // The fragment is chosen by its status field, not by position. get() throws if no such
        // fragment was attached during setup.
        RankListFragment monthly = (RankListFragment) rank.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RankListFragment && ((RankListFragment) f).status == 1).findFirst().get();
        // The data arrives asynchronously, so the adapter size is polled rather than read once
        // after setup.
        assertTrue(Backend.waitFor(() -> monthly.listAdapter.getData().size() == 3));

        // Driver.row lays the list out before searching, so rows exist even though nothing is
        // drawn.
        RecyclerView list = monthly.getView().findViewById(R.id.f_rv_2);
        View first = Driver.row(list, "张师傅");
        assertTrue(Driver.shows(first, "1"));
        assertTrue(Driver.shows(first, "本月：1"));
    }
}
