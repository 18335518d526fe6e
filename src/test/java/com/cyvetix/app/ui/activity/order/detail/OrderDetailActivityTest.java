/*
 * Drives a driver cancelling an assigned order from its detail screen. The order is seeded into
 * the in-process backend at status 4, and the service screen's right-hand title button leads to
 * the detail screen. Cancelling there must reach the server, show the success toast and close the
 * screen.
 */
package com.cyvetix.app.ui.activity.order.detail;

import android.content.Intent;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.google.gson.JsonObject;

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
public class OrderDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    @Test
    public void driverCancelsTheOrderFromItsDetail() {
        // The returned object is the backend's own live record. A status the server writes later
        // can therefore be read from it directly, as the final assertions do.
        JsonObject order = OrderScreens.assign(backend, "O2001", 4);
        OrderServeActivity serve = OrderScreens.openServe("O2001");
        serve.findViewById(R.id.tv_right).performClick();
        Intent intent = OrderScreens.nextStarted(serve);
        // The detail screen is built from the intent the service screen started, so it receives
        // the same extras a real launch would carry.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertEquals("O2001", activity.tvOrderId.getText().toString());
        assertEquals("全程12.5km35分钟", activity.tvRoute.getText().toString());
        // 起步价 12.00 + 里程费(12.5公里) 32.50 + 时长费 0.00
        assertTrue(OrderScreens.texts(activity.rvPrice).contains("合计 44.50 元"));

        activity.findViewById(R.id.tv_cancel).performClick();

        // The cancel request completes asynchronously, so the toast is polled for before the
        // order's status is read.
        assertTrue(Backend.waitFor(() -> "取消订单成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Cancelling leaves the order at status -1.
        assertEquals(-1, order.get("status_id").getAsInt());
        assertTrue(activity.isFinishing());
    }
}
