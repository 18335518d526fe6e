/*
 * Robolectric tests of FeedbackActivity for a driver logged in through Driver.login. One test
 * submits text and checks the thank-you toast, the stored feedback record and the cleared field.
 * The other checks the submit button's enabled state and the input cap as the text length changes.
 */
package com.cyvetix.app.ui.activity.setting;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.mine.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        Driver.login("101", "13800000000");
    }

    @Test
    public void submittedFeedbackIsStoredAndThanked() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et)).setText("导航偶尔卡顿");
        activity.findViewById(R.id.btn).performClick();

        // Submission goes to the fake server, so wait for the success toast before reading server
        // state.
        assertTrue(Backend.waitFor(() -> "提交意见成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast())));
        // The first feedback record on the server holds exactly the typed text.
        assertEquals("导航偶尔卡顿", backend.server.state.list("feedback").get(0).get("content").getAsString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et)).getText().toString());
    }

    @Test
    public void submitIsOnOnlyForOneToHundredCharacters() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText et = activity.findViewById(R.id.et);
        Button btn = activity.findViewById(R.id.btn);
        assertFalse(btn.isEnabled());
        et.setText("好");
        assertTrue(btn.isEnabled());
        // 120 'a' characters go in, but only 100 stay and the counter reads 100/100, so the cap
        // truncates rather than rejects.
        et.setText(new String(new char[120]).replace('\0', 'a'));
        assertEquals(100, et.getText().length());
        assertEquals("100/100", ((TextView) activity.findViewById(R.id.tvNum)).getText().toString());
        // Emptying the field disables the button again, so the check runs on every text change.
        et.setText("");
        assertFalse(btn.isEnabled());
    }
}
