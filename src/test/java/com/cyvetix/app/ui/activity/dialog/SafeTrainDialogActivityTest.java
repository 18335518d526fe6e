/*
 * Checks the safety-training dialog, which must stay open for ten seconds before it can be
 * confirmed. A pushed message of type "safe_train" with message_id T1 opens
 * SafeTrainDialogActivity. The dialog loads its text and starts with the confirm button disabled.
 * The test moves the main looper past the lock, confirms, and checks that the backend recorded a
 * read for T1.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeTrainDialogActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pushedTrainingIsReadAndConfirmedAfterTenSeconds() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        Map<String, String> extra = new HashMap<>();
        extra.put("type", "safe_train");
        // This message_id is what the backend stores in its safe_train_reads list when the
        // training is confirmed.
        extra.put("message_id", "T1");
        PushHelper.sendMessageBroadcast(RuntimeEnvironment.getApplication(), new MessageBean(1, "雨天安全驾驶", "请阅读", extra));
        shadowOf(Looper.getMainLooper()).idle();
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SafeTrainDialogActivity.class.getName(), pushed.getComponent().getClassName());

        SafeTrainDialogActivity dialog = Robolectric.buildActivity(SafeTrainDialogActivity.class, pushed).setup().get();
        TextView content = dialog.findViewById(R.id.tv_content);
        // The body text is loaded after the dialog opens rather than taken from the push, so the
        // test waits for it.
        assertTrue(Backend.waitFor(() -> content.getText().toString().startsWith("雨天路滑")));
        assertFalse(dialog.findViewById(R.id.btn_confirm).isEnabled());
        // Eleven seconds goes past the ten-second lock with a second to spare, and enables the
        // confirm button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(dialog.findViewById(R.id.btn_confirm).isEnabled());

        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(Backend.waitFor(dialog::isFinishing));
        // The first recorded read must carry the pushed message_id.
        assertEquals("T1", backend.server.state.list("safe_train_reads").get(0).get("message_id").getAsString());
    }
}
