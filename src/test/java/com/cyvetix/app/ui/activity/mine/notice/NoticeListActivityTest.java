/*
 * Opens the announcement list, clicks its first row and checks that the notice detail shows that
 * announcement's content and subtitle. The detail screen is built from the Intent the list queued,
 * and Backend.waitFor bridges the asynchronous loads.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import android.view.View;
import android.widget.TextView;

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
public class NoticeListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void announcementOpensAsANoticeDetail() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        // Two rows must be laid out before child 0 can be read, and child 0 is the announcement
        // titled 平台服务规范更新.
        assertTrue(Backend.waitFor(() -> list.recyclerView.getChildCount() == 2));
        assertEquals("平台服务规范更新", text(list.recyclerView.getChildAt(0), R.id.tv_title));
        list.recyclerView.getChildAt(0).performClick();

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The content arrives asynchronously, so it is polled; the subtitle is then checked once,
        // without waiting.
        assertTrue(Backend.waitFor(() -> "自本月起，接单后须在 5 分钟内出发。".equals(text(detail.getWindow().getDecorView(), R.id.tv_content))));
        assertEquals("请所有司机阅读", text(detail.getWindow().getDecorView(), R.id.tv_subtitle));
    }

    /**
     * Returns the text of the TextView with this id under the given view, for example a list row
     * or the detail's decor view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
