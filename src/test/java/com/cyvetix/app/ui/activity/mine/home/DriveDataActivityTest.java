/*
 * Checks that the driving-data screens show the server's figures. Two different screens named
 * DrivingTimeActivity are exercised: the one in the "two" package is imported and lists daily
 * rows, and the one in this package is named in full and shows today's time and the total. duty()
 * writes on-duty and off-duty records into the fake server's "duty" list, so the totals can be
 * traced.
 */
package com.cyvetix.app.ui.activity.mine.home;

import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.mine.home.two.DrivingTimeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DriveDataActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void dataBoardAndDrivingTimeShowTheServersFigures() {
        Driver.login("101", "13800000000");
        DriveDataActivity board = Robolectric.buildActivity(DriveDataActivity.class).setup().get();
        // The board's list is filled once the server replies, and it holds one item.
        assertTrue(Backend.waitFor(() -> board.adapter.getData().size() == 1));
        assertTrue(Driver.listShows(board.recyclerView, "数据看板"));
        assertTrue(Driver.listShows(board.recyclerView, "累计完单"));

        DrivingTimeActivity time = Robolectric.buildActivity(DrivingTimeActivity.class).setup().get();
        // Seven rows, one per day of the week, and today's date must be among them.
        assertTrue(Backend.waitFor(() -> time.adapter.getData().size() == 7));
        assertTrue(Driver.listShows(time.recyclerView, LocalDate.now().toString()));
    }

    @Test
    public void drivingTimeStatisticsShowTodayAndTheWholeTotal() {
        Driver.login("101", "13800000000");
        duty(LocalDate.now().minusDays(1).toString(), 0, 2 * 3600_000L);
        duty(LocalDate.now().toString(), 0, 90 * 60_000L);
        com.cyvetix.app.ui.activity.mine.home.DrivingTimeActivity time =
                Robolectric.buildActivity(com.cyvetix.app.ui.activity.mine.home.DrivingTimeActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> time.tvAll.length() > 0));
        assertEquals("今日驾车时长1时30分", time.tvDay.getText().toString());
        assertEquals("累计驾车时长3小时30分钟", time.tvAll.getText().toString());
    }

    /**
     * Writes an on-duty record (action 1) at `on` and an off-duty record (action 0) at `off`. The
     * action is chosen by comparing each time with `on`, so equal on and off times would both be
     * written as action 1.
     */
    private void duty(String date, long on, long off) {
        for (long at : new long[]{on, off}) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", "101");
            record.addProperty("action", at == on ? 1 : 0);
            record.addProperty("date", date);
            record.addProperty("at", at);
            backend.server.state.list("duty").add(record);
        }
    }
}
