/*
 * Checks that a reassignment already stored in the backend is listed with its order id and type
 * name. Tapping its row must open OrderReassignmentDetailActivity, which shows the order id,
 * reason and amount taken from that record.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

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

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderReassignmentListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    @Test
    public void pastReassignmentOpensItsDetail() {
        // a record as drive-order-reassignment leaves it
        backend.server.state.list("reassignments").add(JsonParser.parseString("{\"id\":\"R1\",\"uid\":\"101\",\"order_id\":\"O2002\","
                + "\"get_reassignment_type_name\":{\"id\":\"1\",\"name\":\"车辆故障\"},\"type_name\":\"车辆故障\",\"money\":\"8.80\","
                + "\"reason\":\"发动机故障\",\"expense_details\":{\"basics_cost\":\"8.80\",\"other_cost\":[]},"
                + "\"created_at\":\"2026-12-14 09:00:00\"}").getAsJsonObject());
        OrderReassignmentListActivity list = Robolectric.buildActivity(OrderReassignmentListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows fill in after an asynchronous load. The order id is awaited first, and the type
        // name is then checked without waiting.
        assertTrue(Backend.waitFor(() -> OrderScreens.texts(rows).contains("O2002")));
        assertTrue(OrderScreens.texts(rows).contains("车辆故障"));

        // Child 0 is the seeded record, because the list holds nothing else.
        rows.getChildAt(0).performClick();
        Intent intent = OrderScreens.nextStarted(list);
        OrderReassignmentDetailActivity detail = Robolectric.buildActivity(OrderReassignmentDetailActivity.class, intent).setup().get();

        assertEquals("O2002", ((TextView) detail.findViewById(R.id.tv_reassignment_orderId)).getText().toString());
        assertEquals("发动机故障", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());
        // The amount appears with a currency sign before the stored string 8.80.
        assertEquals("¥8.80", ((TextView) detail.findViewById(R.id.tv_monkey)).getText().toString());
    }
}
