/*
 * Checks the withdrawal dialog that confirms a payout with the driver's real name and an SMS code.
 * A shared helper builds the dialog with the extras its caller passes and waits for the code the
 * backend sends on opening. No button is tapped: typing the code is what submits the form. One
 * test follows a good withdrawal through to the result screen. The other shows a blank name
 * refused on the device and a wrong name refused by the backend.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.AccountManageBean;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.mine.account.withdrawal.AccountWithdrawalResultActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalDialogActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** The intent as AccountOrderSelectorActivity builds it for the seeded opening balance row. */
    private WithdrawalDialogActivity open() {
        Driver.login("101", "13800000000");
        AccountManageBean manage = new AccountManageBean();
        // With a 1% fee, a 1.00 minimum and a 20.00 maximum, 320.50 gives a fee of 3.205, which
        // falls inside the limits.
        manage.setWithdraw_fee_percent("1");
        manage.setWithdraw_fee_min("1.00");
        manage.setWithdraw_fee_max("20.00");
        manage.setAlipay_account("zhang@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalDialogActivity.class)
                .putExtra("accountManageBean", manage).putExtra("money", "320.50").putExtra("ids", "S-OPEN-101")
                .putExtra("account", "zhang@example.com").putExtra("accountType", "支付宝");
        WithdrawalDialogActivity dialog = Robolectric.buildActivity(WithdrawalDialogActivity.class, intent).setup().get();
        // Opening the dialog sends an SMS code to the logged-in phone, so the tests wait until the
        // backend has stored it.
        assertTrue(Backend.waitFor(() -> backend.server.state.codes.containsKey("13800000000")));
        return dialog;
    }

    @Test
    public void nameAndSmsCodeWithdrawTheChosenIncome() {
        WithdrawalDialogActivity dialog = open();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张师傅");
        ((EditText) dialog.findViewById(R.id.et_withdrawal_code)).setText(backend.server.state.codes.get("13800000000"));

        // The name is typed first, so entering the code is the step that submits and closes the
        // dialog.
        assertTrue(Backend.waitFor(dialog::isFinishing));
        Intent result = shadowOf(dialog).getNextStartedActivity();
        assertEquals(AccountWithdrawalResultActivity.class.getName(), result.getComponent().getClassName());
        // 320.50 minus the 3.205 fee is 317.295, which the result screen shows as ¥317.29.
        assertEquals("¥317.29", result.getStringExtra("formatMoney"));
        // RESULT_OK tells the screen that opened this dialog that the withdrawal went through.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(1, backend.server.state.list("withdrawals").size());
    }

    @Test
    public void emptyNameIsRefusedAndAServerRefusalIsShown() {
        WithdrawalDialogActivity dialog = open();
        String code = backend.server.state.codes.get("13800000000");
        ((EditText) dialog.findViewById(R.id.et_name)).setText(" ");
        ((EditText) dialog.findViewById(R.id.et_withdrawal_code)).setText(code);
        // A name of only a space counts as empty, and entering the code checks it before any
        // request is made.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_withdrawal_code)).setText("");
        ((EditText) dialog.findViewById(R.id.et_name)).setText("王五");
        ((EditText) dialog.findViewById(R.id.et_withdrawal_code)).setText(code);
        assertTrue(Backend.waitFor(dialog::isFinishing));
        // The backend refuses a name that does not match the account, and the dialog shows its
        // message as a toast and closes.
        assertEquals("姓名与账户不符", ShadowToast.getTextOfLatestToast());
        // A refused withdrawal opens no result screen and records nothing on the backend.
        assertEquals(null, shadowOf(dialog).getNextStartedActivity());
        assertEquals(0, backend.server.state.list("withdrawals").size());
    }
}
