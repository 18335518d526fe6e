/*
 * Covers filing a report through OrderSelectorActivity and OrderReportActivity. openForChosenOrder
 * picks the first listed order and waits for report types; pickPhoto fills one photo slot. The
 * first test submits a complete report and reads it back from the backend. The second shows that
 * each required item is refused in order, and that nothing reaches the backend until all are
 * present.
 */
package com.cyvetix.app.ui.activity.order.report;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.image.ImageSelectorActivity;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.cyvetix.app.ui.activity.order.selector.OrderSelectorActivity;
import com.cyvetix.app.widget.myview.CameraImageView;
import com.google.gson.JsonObject;

import app.util.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderReportActivityTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    /** Picks a photo for the slot the way ImageSelectorActivity hands back its choice: by the "report" tag. */
    private void pickPhoto(OrderReportActivity activity, CameraImageView slot, String name) throws IOException {
        // Tapping the slot offers a source dialog. Choosing the album option starts
        // ImageSelectorActivity; the test checks that intent but never builds the selector.
        slot.performClick();
        OrderScreens.tapInDialog("从相册选择");
        Intent selector = OrderScreens.nextStarted(activity);
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // A real file is created in the rule's temporary folder, and a short byte payload is
        // written into it, so the posted path names an existing, non-empty file.
        File photo = folder.newFile(name);
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        EventBus.getInstance().post("report", Collections.singletonList(photo.getPath()));
        // The slot takes the path asynchronously. The wait ends once its url is non-empty.
        assertTrue(Backend.waitFor(() -> !slot.getUrl().isEmpty()));
        OrderScreens.pause();
    }

    /**
     * Reaches the report screen the way a driver does. The order selector loads its rows, the
     * first row is chosen, and the footer button starts OrderReportActivity with that order's id,
     * O1990. It returns only after the report types have loaded.
     */
    private OrderReportActivity openForChosenOrder() {
        OrderSelectorActivity selector = Robolectric.buildActivity(OrderSelectorActivity.class).setup().get();
        RecyclerView rows = selector.findViewById(R.id.recycler_view);
        assertTrue(Backend.waitFor(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).performClick();
        OrderScreens.pause();
        selector.findViewById(R.id.btn_foot).performClick();
        Intent intent = OrderScreens.nextStarted(selector);
        assertEquals("O1990", intent.getStringExtra("order_id"));
        OrderReportActivity activity = Robolectric.buildActivity(OrderReportActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> activity.types != null));
        return activity;
    }

    @Test
    public void reportOnAChosenOrderIsFiledWithItsPhotos() throws IOException {
        OrderReportActivity activity = openForChosenOrder();
        activity.findViewById(R.id.tv_type).performClick();
        OrderScreens.tapInDialog("确定");
        OrderScreens.pause();
        pickPhoto(activity, activity.findViewById(R.id.img_car), "front.jpg");
        pickPhoto(activity, activity.findViewById(R.id.img_call), "calls.jpg");
        ((EditText) activity.findViewById(R.id.et_reason)).setText("乘客迟到二十分钟");

        activity.findViewById(R.id.tv_submit).performClick();

        assertTrue(Backend.waitFor(() -> "报备成功！".equals(ShadowToast.getTextOfLatestToast())));
        // Index 1 is read because the backend already holds one seeded report.
        JsonObject report = backend.server.state.list("reports").get(1); // after the seeded one
        assertEquals("O1990", report.get("order_id").getAsString());
        // The type name comes from confirming the type picker without changing its selection.
        assertEquals("乘客迟到", report.get("report_type_name").getAsString());
        assertEquals("乘客迟到二十分钟", report.get("remarks").getAsString());
        // The stored urls keep the local file names, and that is how each slot's photo is matched
        // to its field.
        assertTrue(report.get("front_url").getAsString().contains("front.jpg"));
        assertTrue(report.get("call_url").getAsString().contains("calls.jpg"));
    }

    @Test
    public void orderTypeAndBothPhotosAreRequired() throws IOException {
        OrderSelectorActivity selector = Robolectric.buildActivity(OrderSelectorActivity.class).setup().get();
        // Pressing the footer with no row chosen is refused with a toast.
        selector.findViewById(R.id.btn_foot).performClick();
        assertEquals("请选择订单！", ShadowToast.getTextOfLatestToast());

        OrderScreens.pause();
        OrderReportActivity activity = openForChosenOrder();
        // The required items are checked in turn. A missing type is reported with the type field's
        // hint, then the front photo is required, then the call screenshot. Every refusal leaves
        // the backend at its one seeded report.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(((android.widget.TextView) activity.findViewById(R.id.tv_type)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        OrderScreens.pause();
        activity.findViewById(R.id.tv_type).performClick();
        OrderScreens.tapInDialog("确定");
        OrderScreens.pause();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传车头照片！", ShadowToast.getTextOfLatestToast());
        OrderScreens.pause();
        pickPhoto(activity, activity.findViewById(R.id.img_car), "front.jpg");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传通话记录截图！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.state.list("reports").size()); // the seeded one only
    }
}
