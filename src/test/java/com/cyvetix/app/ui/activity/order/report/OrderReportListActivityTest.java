/*
 * Seeds a pending report into the backend and follows it through OrderReportListActivity. Its row
 * shows the report number, and tapping it opens OrderReportDetailActivity with the prefixed reason
 * and the order id. The row's revoke button then withdraws the report on the server and relabels
 * the row.
 */
package com.cyvetix.app.ui.activity.order.report;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderReportListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    @Test
    public void pendingReportOpensItsDetailAndIsWithdrawn() {
        // a pending report as drive-order-report leaves it
        JsonObject report = JsonParser.parseString("{\"id\":\"RP1\",\"uid\":\"101\",\"order_id\":\"O1990\",\"report_id\":\"1\","
                + "\"report_type_name\":\"乘客迟到\",\"remarks\":\"等了二十分钟\",\"status\":1,\"status_name\":\"待处理\","
                + "\"created_at\":\"2026-12-14 09:00:00\"}").getAsJsonObject();
        // The test keeps the same object it adds to the backend. The status the server writes on
        // revoking can therefore be read from it afterwards.
        backend.server.state.list("reports").add(report);
        OrderReportListActivity list = Robolectric.buildActivity(OrderReportListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(Backend.waitFor(() -> OrderScreens.texts(rows).contains("报备编号：RP1")));

        rows.getChildAt(0).performClick();
        Intent intent = OrderScreens.nextStarted(list);
        OrderReportDetailActivity detail = Robolectric.buildActivity(OrderReportDetailActivity.class, intent).setup().get();
        assertEquals("报备原因：等了二十分钟", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals("O1990", ((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString());

        OrderScreens.pause();
        // Revoke is a button inside the list row itself. It is reached through the list's first
        // child, not through the detail screen built above.
        rows.getChildAt(0).findViewById(R.id.btn_revoke).performClick();
        assertTrue(Backend.waitFor(() -> "报备撤销成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Revoking moves the report's status from 1 to 2.
        assertEquals(2, report.get("status").getAsInt());
        // The row refreshes after the toast, so its new label is awaited separately.
        assertTrue(Backend.waitFor(() -> OrderScreens.texts(rows).contains("已撤销")));
    }
}
