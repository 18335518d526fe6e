/*
 * Stores a failed attempt on exam E1 for driver 101, then opens course C1 as the classroom list
 * would. It follows the exam-record link to ClassroomExamResultListActivity, which must hold two
 * attempts with the failed one marked. Tapping that attempt opens ClassroomExamActivity as a
 * review showing each question's right answer beside the one given.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import android.content.Intent;

import com.cyvetix.app.ui.activity.classroom.ClassroomInfoActivity;
import com.cyvetix.app.ui.activity.mine.Driver;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.DriveApi;
import net.ApiClient;
import server.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassroomExamResultListActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pastResultOpensTheReviewWithRightAndGivenAnswers() {
        Driver.login("101", "13800000000");
        JsonObject taken = new JsonObject(); // a failed attempt, as drive-exam-complete keeps it
        taken.addProperty("id", "X1");
        taken.addProperty("uid", "101");
        taken.addProperty("exam_id", "E1");
        taken.addProperty("created_at", "2026-12-14 10:00:00");
        // Answers are kept comma-separated in question order; with A,A the second answer misses
        // the right B, so one of two correct matches the score of 50 stored below.
        taken.addProperty("answers_json", "A,A");
        taken.addProperty("scores", 50);
        taken.addProperty("is_pass", 0);
        backend.server.state.list("exam_results").add(taken);

        // the course with the exam, as the classroom list opens it
        Intent course = new Intent(RuntimeEnvironment.getApplication(), ClassroomInfoActivity.class)
                .putExtra("classInfo", ApiClient.getInstance().create(DriveApi.class).getClassInfo("101", "C1").blockingFirst().getData());
        ClassroomInfoActivity info = Robolectric.buildActivity(ClassroomInfoActivity.class, course).setup().get();
        Driver.tapText(info.getWindow().getDecorView(), "考试记录");
        ClassroomExamResultListActivity results = Robolectric.buildActivity(ClassroomExamResultListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // Two rows are expected: the attempt added above plus one already in the server state.
        assertTrue(Backend.waitFor(() -> results.adapter.getData().size() == 2));
        assertTrue(Driver.listShows(results.recyclerView, "未合格"));

        // Tapping the failed row starts the review; its intent is built into a real activity so
        // the answer lines can be read.
        Driver.tapRow(results.recyclerView, "未合格");
        assertTrue(Backend.waitFor(() -> shadowOf(results).peekNextStartedActivity() != null));
        ClassroomExamActivity review = Robolectric.buildActivity(ClassroomExamActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        assertTrue(Driver.listShows(review.recyclerView, "正确答案：B    您的答案：A"));
    }
}
