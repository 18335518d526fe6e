/*
 * Exercises the penalty flow: the list's first penalty opens a detail screen, the order number can
 * be copied, and an appeal can be filed with a photo and then read back in the history. The appeal
 * screen is also shown to reject an empty reason and an appeal past its deadline. Every test
 * starts logged in as uid 101. Penalty data lives in the Backend rule's server state, which the
 * tests read and edit directly. openFirstPenalty and tapSubmit hold the steps the tests repeat.
 */
package com.cyvetix.app.ui.activity.mine.violation;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.dialog.ImageDialogActivity;
import com.cyvetix.app.ui.activity.mine.violation.appeal.ViolationAppealActivity;
import com.cyvetix.app.ui.activity.mine.violation.appeal.ViolationAppealDetailActivity;
import com.cyvetix.app.ui.fragment.violation.ViolationListFragment;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.google.gson.JsonArray;

import app.util.AppPrefs;
import app.util.ClickUtils;
import app.util.EventBusPost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViolationActivityTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the photo file the appeal attaches; the rule deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void logIn() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
    }

    @Test
    public void penaltyListOpensTheDetailToCopyTheOrderAndAppeal() {
        // The penalty has no appeal yet, so the tip asks for one and the appeal-history row stays
        // hidden.
        Activity detail = openFirstPenalty();
        assertEquals("扣除分值：2分", text(detail, R.id.tv_num));
        assertEquals("司机罚款：20.00元", text(detail, R.id.tv_driver_fine));
        assertEquals(detail.getString(R.string.tips_violation_wait_appeal), text(detail, R.id.tv_appeal_tip));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_appeal_history).getVisibility());

        detail.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        // Copying puts the order number, O1990, as the first item of the primary clip.
        assertEquals("O1990", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // lets the binding's debouncer re-enable taps
        // The appeal screen must receive the id of the violation being viewed, here V1.
        detail.findViewById(R.id.ll_appeal).performClick();
        Intent appeal = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViolationAppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals("V1", appeal.getStringExtra("violation_id"));
    }

    @Test
    public void appealWithAPhotoIsSentAndShowsInTheHistory() throws Exception {
        // Four bytes are written so the attached path names a real, non-empty file.
        File photo = folder.newFile("plate.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent toAppeal = new Intent().putExtra("violation_id", "V1").setClassName("com.cyvetix.app", ViolationAppealActivity.class.getName());
        ViolationAppealActivity appeal = Robolectric.buildActivity(ViolationAppealActivity.class, toAppeal).setup().get();
        ((EditText) appeal.findViewById(R.id.et_reason)).setText("乘客临时改了上车点");
        // Posts the photo list under the "report" event, as the picker would, and the appeal
        // screen adds it to imagePaths.
        EventBusPost.whenHeard("report", Collections.singletonList(photo.getPath()));
        assertTrue(Backend.waitFor(() -> appeal.imagePaths.size() == 1));
        ((RecyclerView) appeal.findViewById(R.id.recycle_view)).getChildAt(0).performClick(); // zoom the photo
        Intent zoom = shadowOf(appeal).getNextStartedActivity();
        assertEquals(photo.getPath(), zoom.getStringExtra("path"));
        // The zoom dialog is built only to check that it opens from that Intent; nothing on it is
        // asserted.
        Robolectric.buildActivity(ImageDialogActivity.class, zoom).setup();
        tapSubmit(appeal);
        assertTrue(Backend.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
        // The appeal screen ends with RESULT_OK once the success toast has shown.
        assertEquals(Activity.RESULT_OK, shadowOf(appeal).getResultCode());
        // The first stored violation must now hold one appeal with exactly one uploaded image URL.
        JsonArray appeals = backend.server.state.list("violations").get(0).getAsJsonArray("appeal_list");
        assertEquals(1, appeals.get(0).getAsJsonObject().getAsJsonArray("url").size());

        // A fresh detail screen shows the waiting-for-review tip, because the server state now
        // holds the appeal.
        Activity detail = openFirstPenalty();
        assertEquals(detail.getString(R.string.tips_violation_appeal_wait), text(detail, R.id.tv_appeal_tip));
        detail.findViewById(R.id.ll_appeal_history).performClick();
        // The history screen's first row echoes the reason typed earlier, behind the "申诉原因："
        // prefix.
        Activity history = Robolectric.buildActivity(ViolationAppealDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycler_appeal_detail);
        assertEquals("申诉原因：乘客临时改了上车点", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void appealNeedsAReasonAndTheDeadlineNotPassed() throws Exception {
        Intent toAppeal = new Intent().putExtra("violation_id", "V1").setClassName("com.cyvetix.app", ViolationAppealActivity.class.getName());
        ViolationAppealActivity appeal = Robolectric.buildActivity(ViolationAppealActivity.class, toAppeal).setup().get();
        tapSubmit(appeal);
        // With an empty reason, submitting only shows a toast and sends nothing.
        assertEquals(appeal.getString(R.string.tip_appeal_reason), ShadowToast.getTextOfLatestToast());

        // Setting a deadline long past on the stored violation makes the next submit be refused.
        backend.server.state.list("violations").get(0).addProperty("appeal_deadline", "2000-01-01 00:00:00");
        ((EditText) appeal.findViewById(R.id.et_reason)).setText("乘客临时改了上车点");
        tapSubmit(appeal);
        // The refusal comes as a CommonDialog after the request returns, so the dialog is polled
        // and then its content text is read.
        assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog));
        assertEquals("已超过申诉期限", ((CommonDialog) ShadowDialog.getLatestDialog()).tvContent.getText().toString());
        // No appeal_list was added, which shows that the refused appeal was not stored.
        assertNull(backend.server.state.list("violations").get(0).get("appeal_list"));
    }

    /**
     * Opens the violation list and waits for its single penalty. It clicks that penalty and builds
     * the detail screen from the Intent this queues.
     */
    private Activity openFirstPenalty() {
        ViolationActivity list = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        // The first ViolationListFragment found among the attached fragments is taken; get()
        // throws if none is attached.
        ViolationListFragment penalties = (ViolationListFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ViolationListFragment).findFirst().get(); // tab 0, PenaltySheet
        assertTrue(Backend.waitFor(() -> penalties.recyclerView.getChildCount() == 1));
        penalties.recyclerView.getChildAt(0).performClick();
        // The click starts the detail screen asynchronously, so the queue is peeked until an
        // Intent appears and only then taken.
        assertTrue(Backend.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(ViolationDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void tapSubmit(Activity appeal) throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime"); // each tap here comes well apart
        last.setAccessible(true);
        // Sets ClickUtils' private static lastClickTime to -1000, so the next submit tap is not
        // dropped as a repeat of the previous one.
        last.set(null, -1000L);
        shadowOf(Looper.getMainLooper()).idle(); // lets the binding's debouncer re-enable taps
        appeal.findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Returns the text of the TextView with this id on the activity; the cast fails for views of
     * other kinds.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
