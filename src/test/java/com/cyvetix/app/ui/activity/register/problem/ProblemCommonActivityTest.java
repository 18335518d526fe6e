/*
 * Checks the common-problem screen. With logged-in prefs set, it loads two problems and two
 * buttons from the backend. A problem row opens ProblemRegisterDetailActivity with its title and a
 * serialized ProblemDetailBean, and a button opens its own screen.
 */
package com.cyvetix.app.ui.activity.register.problem;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.Taps;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.ui.activity.register.problem.detail.ProblemRegisterDetailActivity;
import com.cyvetix.app.ui.activity.setting.FeedbackActivity;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppPrefs;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProblemCommonActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void freshTaps() throws Exception {
        Taps.reset();
    }

    @Test
    public void commonProblemOpensItsAnswersAndButtonsOpenTheirScreens() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setPhone("13800000000");
        AppPrefs.setUid("101");
        ProblemCommonActivity activity = Robolectric.buildActivity(ProblemCommonActivity.class).setup().get();
        RecyclerView problems = activity.findViewById(R.id.rv_text);
        RecyclerView buttons = activity.findViewById(R.id.rv_img);
        // Both lists fill asynchronously, so one wait covers both counts together.
        assertTrue(Backend.waitFor(() -> problems.getChildCount() == 2 && buttons.getChildCount() == 2));
        assertEquals("意见反馈", ((TextView) buttons.getChildAt(0).findViewById(R.id.tv_img_text)).getText().toString());

        // The second problem row is used. Its title and the content of its bean's first info entry
        // are checked on the started intent.
        problems.getChildAt(1).performClick();
        assertTrue(Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProblemRegisterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("审核需要多久？", detail.getStringExtra("problemTitle"));
        assertEquals("一般 1 到 3 个工作日。", ((ProblemDetailBean) detail.getSerializableExtra("problemDetail")).getInfo().get(0).getContent());

        // The first button, whose label is checked above, starts FeedbackActivity directly, with
        // no wait for a backend reply.
        buttons.getChildAt(0).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
