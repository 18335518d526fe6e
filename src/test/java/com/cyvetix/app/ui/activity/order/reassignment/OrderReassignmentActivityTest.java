/*
 * Covers OrderReassignmentActivity, opened directly with an order id. In the first test a type, a
 * reason and a confirmed cost lead to a stored reassignment and a status change. The second checks
 * the two input guards: a required type and a reason capped at 100 characters. Both read the
 * backend's reassignments list to see whether anything was submitted.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderReassignmentActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    /** As OrderDetailActivity opens it (startForResult with the order id). */
    private OrderReassignmentActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderReassignmentActivity.class);
        intent.putExtra("order_id", orderId);
        OrderReassignmentActivity activity = Robolectric.buildActivity(OrderReassignmentActivity.class, intent).setup().get();
        // The screen loads its types from the backend after setup. Callers therefore wait for
        // typeList before touching the type picker.
        assertTrue(Backend.waitFor(() -> activity.typeList != null));
        return activity;
    }

    @Test
    public void reassignmentIsSubmittedOnceItsCostIsConfirmed() {
        JsonObject order = OrderScreens.assign(backend, "O2002", 4);
        OrderReassignmentActivity activity = open("O2002");

        activity.findViewById(R.id.tv_type).performClick();
        // The type picker is confirmed without changing its selection. That initial choice is what
        // the backend records as the type name asserted below.
        OrderScreens.tapInDialog("确定");
        ((EditText) activity.findViewById(R.id.et_reason)).setText("车辆临时故障");
        OrderScreens.pause();
        activity.findViewById(R.id.tv_next).performClick();
        // Pressing next does not submit by itself. A cost dialog appears first, and only
        // confirming it sends the reassignment.
        assertTrue(Backend.waitFor(() -> OrderScreens.dialogShows("改派费用")));
        OrderScreens.tapInDialog("确定");

        assertTrue(Backend.waitFor(() -> "改派成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The reassignments list was empty before this submission, so the new record sits at index
        // 0.
        JsonObject record = backend.server.state.list("reassignments").get(0);
        assertEquals("车辆故障", record.get("type_name").getAsString());
        assertEquals("车辆临时故障", record.get("reason").getAsString());
        // Submission moves the live order from status 4 to 3.
        assertEquals(3, order.get("status_id").getAsInt());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeIsRequiredAndReasonStopsAtHundredCharacters() {
        OrderScreens.assign(backend, "O2002", 4);
        OrderReassignmentActivity activity = open("O2002");
        TextView type = activity.findViewById(R.id.tv_type);

        activity.findViewById(R.id.tv_next).performClick();
        // With no type chosen, the toast text is the type field's own hint. The test therefore
        // compares against the hint rather than a fixed string.
        assertEquals(type.getHint().toString(), ShadowToast.getTextOfLatestToast());
        EditText reason = activity.findViewById(R.id.et_reason);
        // The field receives 101 copies of one character. The counter reading 100/100 shows that
        // it keeps only the first 100.
        reason.setText(new String(new char[101]).replace('\0', '因'));
        reason.setSelection(reason.length());
        assertEquals("100/100", ((TextView) activity.findViewById(R.id.tv_reason_num)).getText().toString());
        OrderScreens.pause();
        // Neither refusal reached the backend.
        assertTrue(backend.server.state.list("reassignments").isEmpty());
    }
}
