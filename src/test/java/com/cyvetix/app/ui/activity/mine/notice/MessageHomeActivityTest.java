/*
 * Drives the message centre across three screens against the data the Backend rule serves. The
 * home screen's category row opens a message list, a list row opens the notice detail, and the
 * detail's content text is checked. Each screen is built with Robolectric from the Intent the
 * previous screen started, so each click must run before the next build. Backend.waitFor polls
 * until the asynchronous loads have filled the views.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;

import app.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageHomeActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void categoryListOpensAMessageAndItsDetailIsRead() {
        // Consent and uid 101 are stored before any screen is built, so they are already set when
        // setup() runs.
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        MessageHomeActivity home = Robolectric.buildActivity(MessageHomeActivity.class).setup().get();
        RecyclerView top = home.findViewById(R.id.rv_top);
        // Row 1 may be read and clicked only after the adapter exists, all four top rows are laid
        // out and the three notices have loaded.
        assertTrue(Backend.waitFor(() -> top.getAdapter() != null && top.getChildCount() == 4 && home.notices.size() == 3));
        assertEquals("审核消息", text(top.getChildAt(1), R.id.tv_top_title));
        top.getChildAt(1).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        // The 0 default shows up if the clicked row passed no category extra, so the assertion
        // tells a missing extra apart from a wrong value.
        assertEquals(2, list.getIntExtra("category", 0));

        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        assertTrue(Backend.waitFor(() -> messages.recyclerView.getChildCount() == 1));
        assertEquals("资料审核通过", text(messages.recyclerView.getChildAt(0), R.id.tv_title));
        messages.recyclerView.getChildAt(0).performClick();

        // The detail screen is built from the Intent the list row's click queued on the list
        // activity.
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        assertTrue(Backend.waitFor(() -> "您的车辆资料已审核通过。".equals(text(detail.getWindow().getDecorView(), R.id.tv_content))));
    }

    /**
     * Finds the TextView with this id under the given view and returns its text as a String; the
     * cast fails if the id names a view of another kind.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
