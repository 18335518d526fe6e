/*
 * Checks that a push whose type has no dedicated screen falls back to OtherMsgDialogActivity. The
 * test sends the message broadcast directly with the type "safe_driving" and runs the main looper
 * so the broadcast is handled. It then builds the started dialog, checks its title and body, and
 * confirms it once the double-tap guard has passed.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.MessageBean;

import app.util.AppPrefs;
import push.PushHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherMsgDialogActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pushOfAnUnlistedTypeShowsTheMessageUntilConfirmed() {
        // Pushes are only handled for an agreed, logged-in driver, so both are set in preferences
        // before the broadcast.
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        Map<String, String> extra = new HashMap<>();
        extra.put("type", "safe_driving");
        PushHelper.sendMessageBroadcast(RuntimeEnvironment.getApplication(), new MessageBean(0, "安全驾驶提醒", "您已连续驾驶 4 小时，请休息", extra));
        // Delivers the queued broadcast, so the dialog start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherMsgDialogActivity.class.getName(), pushed.getComponent().getClassName());

        OtherMsgDialogActivity dialog = Robolectric.buildActivity(OtherMsgDialogActivity.class, pushed).setup().get();
        // The dialog shows the pushed title with a full stop appended.
        assertEquals("安全驾驶提醒.", ((TextView) dialog.findViewById(R.id.other_msg_tv_title)).getText().toString());
        assertEquals("您已连续驾驶 4 小时，请休息", ((TextView) dialog.findViewById(R.id.other_msg_utv_content)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the 1 s double-tap guard since boot
        dialog.findViewById(R.id.other_msg_btn_confirm).performClick();
        // A single confirm closes the dialog; nothing else is asserted to follow it.
        assertTrue(dialog.isFinishing());
    }
}
