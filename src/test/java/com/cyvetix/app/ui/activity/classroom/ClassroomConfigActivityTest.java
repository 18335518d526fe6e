/*
 * Follows the driver classroom flow from the profile screen. Tapping its row opens
 * ClassroomConfigActivity, whose required-course fragment loads one course. Opening that course,
 * marking it complete and signing on PaintActivity starts the exam screen and records one
 * completion on the server. With the course configs emptied, the same tap shows a toast and opens
 * nothing. Each screen is built by hand from the intent the previous one started, since
 * Robolectric only records starts.
 */
package com.cyvetix.app.ui.activity.classroom;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.classroom.exam.ClassroomExamActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.cyvetix.app.ui.activity.mine.MineActivity;
import com.cyvetix.app.ui.fragment.classroom.ClassroomListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassroomConfigActivityTest {
    /**
     * Backend serves the app's requests during each test; its server.state lists are read and
     * changed directly by the tests.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void courseStudiedAndSignedLeadsToItsExam() {
        MineActivity mine = openMine();
        Driver.tapRow(mine.findViewById(R.id.mine_tool_list), "司机课堂");
        assertTrue(Backend.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null));
        ClassroomConfigActivity classroom = Robolectric.buildActivity(ClassroomConfigActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The required-course list is found by type among the config screen's fragments; get()
        // fails the test if none is attached.
        ClassroomListFragment required = (ClassroomListFragment) classroom.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassroomListFragment).findFirst().get();
        assertTrue(Backend.waitFor(() -> required.adapter.getData().size() == 1));

        Driver.tapRow(required.recyclerView, "平台规则入门");
        assertTrue(Backend.waitFor(() -> shadowOf(classroom).peekNextStartedActivity() != null));
        ClassroomInfoActivity course = Robolectric.buildActivity(ClassroomInfoActivity.class, shadowOf(classroom).getNextStartedActivity()).setup().get();
        Driver.tap(course.findViewById(R.id.btn_classroom_complete));
        // No wait is needed here: the sign screen is already recorded as started once the tap
        // returns.
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        sign(paint.findViewById(R.id.paintView));
        Driver.tap(paint.findViewById(R.id.btnSave));

        // The exam start comes only after the save has been handled, so the test waits for it,
        // then checks that the server kept exactly one completion.
        assertTrue(Backend.waitFor(() -> shadowOf(course).peekNextStartedActivity() != null));
        assertEquals(ClassroomExamActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, backend.server.state.list("class_done").size());
    }

    @Test
    public void nothingLeftToStudyIsToldInsteadOfOpeningTheClassroom() {
        // Emptying the configs leaves the classroom row nothing to study.
        backend.server.state.list("class_configs").clear();
        MineActivity mine = openMine();
        Driver.tapRow(mine.findViewById(R.id.mine_tool_list), "司机课堂");
        assertTrue(Backend.waitFor(() -> "您已完成所有学习课程！".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    private MineActivity openMine() {
        // Driver.login stores the session; the profile counts as loaded once the server's driver
        // name shows in mine_name.
        Driver.login("101", "13800000000");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView name = mine.findViewById(R.id.mine_name);
        assertTrue(Backend.waitFor(() -> "张师傅".equals(name.getText().toString())));
        return mine;
    }

    /** One stroke of the finger across the signature pad. */
    private void sign(View pad) {
        // All three events share one down time t, as one gesture needs; the move and up follow 10
        // and 20 ms later, drawing a stroke from (50,50) through (200,120) to (300,160).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 160, 0));
    }
}
