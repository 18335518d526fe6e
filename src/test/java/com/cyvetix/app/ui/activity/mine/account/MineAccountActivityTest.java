/*
 * Tests the account screen with two seeded drivers. For a funded driver, the balance loads, a
 * tapped ledger entry opens its detail with the entry's amount, and reconciling from an early
 * start date totals every entry. Withdrawing is refused with a toast when the withdrawable amount
 * is not positive, and opens the order selector when it is. Each check builds the next activity
 * from the intent the previous one started.
 */
package com.cyvetix.app.ui.activity.mine.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.mine.account.verify.AccountVerifyActivity;
import com.cyvetix.app.ui.activity.mine.account.withdrawal.AccountOrderSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineAccountActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void balanceLoadsAndATappedEntryOpensItsDetail() {
        Driver.login("101", "13800000000");
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        // withdrawalAmount is set once the balance response is handled, so it is the signal that
        // the figures shown are final.
        assertTrue(Backend.waitFor(() -> account.withdrawalAmount != null));
        // contains is used because the balance text may wrap the figure in other characters.
        assertTrue(((TextView) account.findViewById(R.id.account_balance)).getText().toString().contains("400.90"));

        Driver.tapRow(account.findViewById(R.id.account_list), "期初余额");
        // The entry tap may start the detail activity asynchronously, so the queue is peeked,
        // which leaves the intent in place, before it is taken.
        assertTrue(Backend.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null));
        Intent next = shadowOf(account).getNextStartedActivity();
        MineAccountDetailActivity detail = Robolectric.buildActivity(MineAccountDetailActivity.class, next).setup().get();
        // The detail shows that entry's amount, not the balance.
        assertEquals("¥320.50", ((TextView) detail.findViewById(R.id.account_detail_price)).getText().toString());

        // 对账 from a start date before every entry totals them all
        Driver.tap(account.findViewById(R.id.tv_right));
        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        Driver.tap(verify.findViewById(R.id.tv_bill_start));
        // The start-date tap shows a DatePickerDialog; the cast fails if another dialog was shown
        // last.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 0, 1);
        // Pressing the positive button delivers the chosen date to the verify screen, which then
        // asks the backend for the total.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView total = verify.findViewById(R.id.tv_bill_total);
        // With every entry inside the range, the total equals the full balance shown on the
        // account screen.
        assertTrue(Backend.waitFor(() -> "合计：¥400.90".equals(total.getText().toString())));
    }

    @Test
    public void withdrawNeedsAPositiveWithdrawableAmount() {
        // Driver 103 is seeded with a withdrawable amount that is not positive.
        Driver.login("103", "13900000000");
        MineAccountActivity empty = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> empty.withdrawalAmount != null));
        Driver.tap(empty.findViewById(R.id.account_out_button));
        assertEquals("可提现金额不足！", ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity, so the started-activity queue is empty.
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Logging in again replaces the stored ids in AppPrefs, so the second activity loads
        // driver 101's account.
        Driver.login("101", "13800000000");
        MineAccountActivity funded = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> funded.withdrawalAmount != null));
        Driver.tap(funded.findViewById(R.id.account_out_button));
        assertTrue(Backend.waitFor(() -> shadowOf(funded).peekNextStartedActivity() != null));
        assertEquals(AccountOrderSelectorActivity.class.getName(), shadowOf(funded).getNextStartedActivity().getComponent().getClassName());
    }
}
