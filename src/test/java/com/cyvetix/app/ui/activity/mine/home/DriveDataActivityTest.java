/*
 * Checks two driver statistics screens against backend data. The data board must load one entry
 * that shows its headings, and the driving time list must load seven entries including today's
 * date. Each screen is built independently, and its adapter is polled until the expected count
 * arrives.
 */
package com.cyvetix.app.ui.activity.mine.home;

import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.mine.home.two.DrivingTimeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.Backend;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DriveDataActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void dataBoardAndDrivingTimeShowTheServersFigures() {
        Driver.login("101", "13800000000");
        DriveDataActivity board = Robolectric.buildActivity(DriveDataActivity.class).setup().get();
        // The whole board is a single adapter entry that holds all its headings.
        assertTrue(Backend.waitFor(() -> board.adapter.getData().size() == 1));
        assertTrue(Driver.listShows(board.recyclerView, "数据看板"));
        assertTrue(Driver.listShows(board.recyclerView, "累计完单"));

        DrivingTimeActivity time = Robolectric.buildActivity(DrivingTimeActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> time.adapter.getData().size() == 7));
        // The date is formatted as ISO yyyy-MM-dd by LocalDate, so the list must show it in that
        // exact form.
        assertTrue(Driver.listShows(time.recyclerView, LocalDate.now().toString()));
    }
}
