/*
 * Tests the home page of MainActivity against the seeded server: the dashboard totals, notice,
 * reminders and banner; the refusal to serve an order while off duty; reminders that open the
 * charge screens; and closing a payment card. Each test edits the server's orders or messages
 * first, then openHome() logs in driver 101, builds MainActivity and waits for the top container.
 * The controller is kept in main so that @After always tears the page down. The static helpers
 * measure and lay out a RecyclerView so its children exist before they are read or clicked.
 */
package com.cyvetix.app.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeCharterActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeRealActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Stays null in a test that never opens the home page, which is why closeMain checks for null.
     */
    private ActivityController<MainActivity> main;

    @After
    public void closeMain() {
        // the home page's event subscriptions are static (EventBus) and end with its view
        if (main != null) main.pause().stop().destroy();
    }

    private MainActivity openHome() {
        Driver.login("101", "13800000000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class)).setup().get();
        // The top container becoming visible is the sign that the home data has loaded and been
        // shown.
        assertTrue(Backend.waitFor(() -> activity.findViewById(R.id.container_top).getVisibility() == View.VISIBLE));
        return activity;
    }

    /**
     * Linear search of the server's live orders by order_id. Edits to the returned object change
     * what the server serves. Throws with the id if it is missing.
     */
    private JsonObject order(String id) {
        for (JsonObject o : backend.server.state.orders) if (id.equals(o.get("order_id").getAsString())) return o;
        throw new AssertionError(id);
    }

    @Test
    public void dashboardShowsTheDriversTotalsNoticeAndReminders() {
        MainActivity activity = openHome();

        // The driver's totals list must include the value "1".
        assertTrue(texts(activity.findViewById(R.id.rv_top_txt), R.id.tv_content).contains("1"));
        assertEquals("平台服务规范更新", ((TextView) activity.findViewById(R.id.tv_notice_title)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.rv_remind), R.id.tv_title).contains("每日拍照"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_banner).getVisibility());
        // the first show loads the home once, so its security tip opens once, not once a load
        Backend.waitFor(() -> safetyTips() > 1);
        assertEquals(1, safetyTips());
    }

    /**
     * Counts showing dialogs whose window contains the safety-tip title.
     */
    private static long safetyTips() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && OrderScreens.find(d.getWindow().getDecorView(), "安全提示") != null).count();
    }

    @Test
    public void pendingOrderCannotBeServedWhileOffDuty() {
        // O2002 is given to driver 101 with status 4 before the page loads, so it appears in the
        // home order list.
        order("O2002").addProperty("driver_uid", "101");
        order("O2002").addProperty("status_id", 4);
        MainActivity activity = openHome();
        RecyclerView orders = activity.findViewById(R.id.rv_order);
        assertTrue(Backend.waitFor(() -> activity.findViewById(R.id.container_order).getVisibility() == View.VISIBLE));

        // The list is laid out first so that its first row exists, then idled so the click's
        // posted work runs before the toast is read.
        layout(orders).getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.order_serve_blocked_toast), ShadowToast.getTextOfLatestToast());
        // A null result means no screen was started, so the order was blocked rather than opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feeReminderOpensTheMeteredFareOfThatOrder() {
        order("O2001").addProperty("driver_uid", "101");
        // With status 7, the order is expected to produce a pending-fee reminder.
        order("O2001").addProperty("status_id", 7);
        MainActivity activity = openHome();
        RecyclerView reminds = activity.findViewById(R.id.rv_remind);

        clickItem(reminds, "待确认费用");
        // Polls because the screen may open only after a server reply.
        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderChargeRealActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O2001", next.getStringExtra("order_id"));
    }

    @Test
    public void surchargeReminderOpensTheCharterChargeOfThatOrder() {
        order("O2005").addProperty("driver_uid", "101");
        MainActivity activity = openHome();

        clickItem(activity.findViewById(R.id.rv_remind), "待提交附加费");
        assertTrue(Backend.waitFor(() -> OrderScreens.dialogShows("请与乘客确认附加费")));
        // The start happens as the dialog's button is tapped, so the intent is read without
        // polling.
        OrderScreens.tapInDialog("确定");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderChargeCharterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O2005", next.getStringExtra("order_id"));
    }

    @Test
    public void closingAPaymentCardRemovesItAndMarksItRead() {
        JsonObject payment = new JsonObject();
        payment.addProperty("id", "M9");
        payment.addProperty("uid", "101");
        payment.addProperty("class_id", "4");
        // The message is added to the server's messages before the page loads, so the payment card
        // list shows it.
        payment.addProperty("category", 4);
        payment.addProperty("title", "订单 O1990 待支付");
        payment.addProperty("content", "乘客尚未支付车费");
        backend.server.state.list("messages").add(payment);
        MainActivity activity = openHome();
        RecyclerView cards = activity.findViewById(R.id.rv_payment);
        assertTrue(texts(cards, R.id.tv_title).contains("订单 O1990 待支付"));

        layout(cards).getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertTrue(Backend.waitFor(() -> activity.findViewById(R.id.container_payment).getVisibility() == View.GONE));
        // The same JsonObject that was added is read back, so the server has marked it as read in
        // place.
        assertTrue(payment.get("read_by").toString().contains("101"));
    }

    /**
     * Fixes the width at 1080 px and allows up to 4000 px of height, then lays out in that box so
     * the list creates the rows that fit. Items beyond 4000 px get no child view.
     */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Rows without a view with that id are skipped rather than failing.
     */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    /**
     * Clicks the first laid-out row whose tv_title matches exactly. Throws if no row matches.
     */
    static void clickItem(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && title.equals(tv.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }
}
