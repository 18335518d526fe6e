/*
 * Follows a completed order to its charge screen and settles it. Each test assigns a seeded order
 * to driver 101 at status 7, completes it through OrderScreens, and builds whatever screen that
 * starts. Which screen opens depends on the seeded order: O2001 opens the metered fare, O2004 the
 * charter extras, O2003 the toll entry and O2002 the settlement. The fee that is finally submitted
 * is read back from the order's JSON in the Backend state.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.google.gson.JsonObject;

import app.util.EventBus;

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

/** The screens a completed order leads to: metered fare, charter extras, toll entry and settlement (jobs 27-30). */
@RunWith(RobolectricTestRunner.class)
public class OrderChargeActivitiesTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    @Test
    public void meteredFareIsConfirmedWithTheDriversExtras() {
        // The returned order object is the one the fake server writes into, so extras sent later
        // show up on it.
        JsonObject order = OrderScreens.assign(backend, "O2001", 7);
        Intent intent = OrderScreens.chargeScreenAfterCompleting("O2001");
        assertEquals(OrderChargeRealActivity.class.getName(), intent.getComponent().getClassName());
        OrderChargeRealActivity activity = Robolectric.buildActivity(OrderChargeRealActivity.class, intent).setup().get();

        OrderScreens.typeInRow(activity.findViewById(R.id.rv_content), "停车费", "15");
        // Sliding to the end submits the typed parking fee; the server stores it as "15.00" under
        // extras.parking_fee.
        OrderScreens.slide(activity.findViewById(R.id.rsv_slide));

        assertTrue(Backend.waitFor(() -> order.has("extras")));
        assertEquals("15.00", order.getAsJsonObject("extras").get("parking_fee").getAsString());
        // The screen finishes only after the submit succeeds, so this is polled.
        assertTrue(Backend.waitFor(activity::isFinishing));
    }

    @Test
    public void meteredFareScreenClosesWithoutADrivePrice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderChargeRealActivity.class);
        intent.putExtra("order_id", "O2001");
        // An empty OrderChargeRealBean carries no drive price, and the screen then finishes during
        // setup.
        intent.putExtra("orderChargeRealBean", new OrderChargeRealBean());
        assertTrue(Robolectric.buildActivity(OrderChargeRealActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void charterExtrasAreBilledAndShownAsPaymentCodes() {
        JsonObject order = OrderScreens.assign(backend, "O2004", 7);
        OrderServeActivity serve = OrderScreens.completeServe("O2004");
        // A charter order first asks for confirmation of the extra fees in a dialog; the charge
        // screen starts only after "确定" is tapped.
        assertTrue(Backend.waitFor(() -> OrderScreens.dialogShows("请与乘客确认附加费")));
        OrderScreens.tapInDialog("确定");
        Intent intent = OrderScreens.nextStarted(serve);
        assertEquals(OrderChargeCharterActivity.class.getName(), intent.getComponent().getClassName());
        OrderChargeCharterActivity activity = Robolectric.buildActivity(OrderChargeCharterActivity.class, intent).setup().get();

        OrderScreens.typeInRow(activity.findViewById(R.id.rvContent), "超时时长", "95");
        OrderScreens.typeInRow(activity.findViewById(R.id.rvContent), "停车费", "50");
        // 95 minutes less the 30 free ones: 3 units of 30 minutes at 40.00, and the parking fee
        assertEquals("170.00", ((TextView) activity.findViewById(R.id.tvCharge)).getText().toString());
        OrderScreens.slide(activity.findViewById(R.id.rsvSlide));
        // The slide opens a confirmation dialog, and the surcharge is sent only once "确认提交" is
        // tapped.
        OrderScreens.tapInDialog("确认提交");

        assertTrue(Backend.waitFor(() -> order.has("surcharge")));
        assertEquals("170.00", order.getAsJsonObject("surcharge").get("price").getAsString());
        // After the surcharge is stored, the slider's tip changes to "出示收款码", the prompt to show
        // the payment code.
        assertTrue(Backend.waitFor(() -> "出示收款码".equals(activity.rsvSlide.tipText)));
        // the passenger's payment reaches the screen as OrderMsgDialogActivity passes the push on
        EventBus.getInstance().post("order_pay_over_bill", "O2004");
        // The pay-over event with this order id makes the screen toast "支付成功" and finish.
        assertTrue(Backend.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highwayTollIsSubmittedForATransferOrder() {
        JsonObject order = OrderScreens.assign(backend, "O2003", 7);
        Intent intent = OrderScreens.chargeScreenAfterCompleting("O2003");
        assertEquals(OrderChargeTollActivity.class.getName(), intent.getComponent().getClassName());
        OrderChargeTollActivity activity = Robolectric.buildActivity(OrderChargeTollActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_toll)).setText("35");
        ((EditText) activity.findViewById(R.id.et_desc)).setText("机场高速");
        OrderScreens.slide(activity.findViewById(R.id.rsv_slide));

        assertTrue(Backend.waitFor(() -> order.has("toll")));
        // The toll is stored formatted to two decimals, and the description is stored as its
        // remarks.
        assertEquals("35.00", order.getAsJsonObject("toll").get("road_toll").getAsString());
        assertEquals("机场高速", order.getAsJsonObject("toll").get("remarks").getAsString());
        assertTrue(Backend.waitFor(activity::isFinishing));
    }

    @Test
    public void tollAboveTheMaximumIsClearedAndRemarksStopAtHundred() {
        OrderScreens.assign(backend, "O2003", 7);
        Intent intent = OrderScreens.chargeScreenAfterCompleting("O2003");
        OrderChargeTollActivity activity = Robolectric.buildActivity(OrderChargeTollActivity.class, intent).setup().get();

        EditText toll = activity.findViewById(R.id.et_toll);
        toll.setText("250");
        // Any value above 200.00 is refused as it is typed: a toast shows the limit and the field
        // is cleared.
        assertEquals("高速费不能大于200.00元", ShadowToast.getTextOfLatestToast());
        assertEquals("", toll.getText().toString());
        EditText desc = activity.findViewById(R.id.et_desc);
        // Builds a string of 101 copies of one character, one more than the description allows.
        desc.setText(new String(new char[101]).replace('\0', '路'));
        desc.setSelection(desc.length());
        // The counter shows 100/100, so the input kept only the first 100 characters.
        assertEquals("100/100", ((TextView) activity.findViewById(R.id.tv_desc_num)).getText().toString());
    }

    @Test
    public void settlementShowsTheBillOfAFixedPriceOrder() {
        OrderScreens.assign(backend, "O2002", 7);
        Intent intent = OrderScreens.chargeScreenAfterCompleting("O2002");
        assertEquals(OrderChargeSettlementActivity.class.getName(), intent.getComponent().getClassName());
        OrderChargeSettlementActivity activity = Robolectric.buildActivity(OrderChargeSettlementActivity.class, intent).setup().get();

        // The bill loads asynchronously; the order id appearing in tv_order_id shows that it has
        // loaded.
        assertTrue(Backend.waitFor(() -> "O2002".equals(((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString())));
        // texts() joins the text of every view in the price list, so the fixed-price label and
        // 88.00 can each be found with contains.
        assertTrue(OrderScreens.texts(activity.findViewById(R.id.rv_price)).contains("一口价"));
        assertTrue(OrderScreens.texts(activity.findViewById(R.id.rv_price)).contains("88.00"));
    }
}
