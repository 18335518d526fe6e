/*
 * Takes exam E1 as driver 101: the exam is fetched through the app's own API client and handed to
 * ClassroomExamActivity as the course screen would. Answering both questions right and submitting
 * shows a pass with 100 points and stores the score on the server. Leaving one question unanswered
 * is refused with a toast and no request. A submit after the server's exams are cleared reports
 * failure and keeps the screen open.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import android.content.Intent;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.bean.ClassroomExamBean;
import com.cyvetix.app.ui.activity.mine.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import app.api.DriveApi;
import net.ApiClient;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassroomExamActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** The exam as ClassroomInfoActivity opens it: the course's exam fetched through the app's API. */
    private ClassroomExamActivity openExam() {
        Driver.login("101", "13800000000");
        // blockingFirst waits for the first response, so the intent is built from server data;
        // login must come first because the request is made as driver 101.
        ClassroomExamBean exam = ApiClient.getInstance().create(DriveApi.class).getExamInfo("101", "E1").blockingFirst().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomExamActivity.class)
                .putExtra("list", (Serializable) exam.getList()).putExtra("classroomExamInfoBean", exam.getInfo());
        return Robolectric.buildActivity(ClassroomExamActivity.class, intent).setup().get();
    }

    private void answer(ClassroomExamActivity exam, String option) {
        // The option text first finds its row in the question list and is then tapped inside that
        // row.
        Driver.tapText(Driver.row(exam.recyclerView, option), option);
    }

    @Test
    public void allAnswersRightPassesTheExam() {
        ClassroomExamActivity exam = openExam();
        answer(exam, "A. 5 分钟");
        answer(exam, "B. 提醒乘客系好");
        Driver.tap(exam.findViewById(R.id.btnSubmit));

        assertTrue(Backend.waitFor(exam::isFinishing));
        ClassroomExamResultActivity result = Robolectric.buildActivity(ClassroomExamResultActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        assertEquals("合格", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        // Two of two right gives 100 points; the subtitle carries both the count and the score.
        assertTrue(((TextView) result.findViewById(R.id.tvSubTitle)).getText().toString().contains("您答对了2题，获得100分"));
        assertEquals("100", backend.server.state.list("exam_results").get(0).get("scores").getAsString());
    }

    @Test
    public void everyQuestionMustBeAnsweredAndAFailedSubmitIsShown() {
        ClassroomExamActivity exam = openExam();
        answer(exam, "A. 5 分钟");
        Driver.tap(exam.findViewById(R.id.btnSubmit));
        // Validation runs before any request: the first unanswered question, number 2, is named
        // and nothing reaches exam_results.
        assertEquals("请回答第2题", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.state.list("exam_results").isEmpty());

        // Clearing the stored exams makes the server unable to grade the next submit, which the
        // screen must report with a toast.
        backend.server.state.list("exams").clear();
        answer(exam, "A. 直接出发");
        Driver.tap(exam.findViewById(R.id.btnSubmit));
        assertTrue(Backend.waitFor(() -> "考试失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(exam.isFinishing());
    }
}
