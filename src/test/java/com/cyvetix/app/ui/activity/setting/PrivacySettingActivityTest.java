/*
 * Robolectric test of PrivacySettingActivity in the two modes chosen by the type extra. With type
 * 0 the list first shows server agreements, each opening a WebActivity with its url, then a local
 * row that opens SystemPermissionSettingActivity. With type 1 the first row opens
 * OrderPhoneActivity. The class-level screen height keeps every row attached, so getChildAt can
 * reach the last one.
 */
package com.cyvetix.app.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.setting.permission.SystemPermissionSettingActivity;
import com.cyvetix.app.ui.activity.setting.phone.OrderPhoneActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;

import app.util.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // every row on screen
public class PrivacySettingActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void serverAgreementsOpenAsWebPagesAndLocalRowsOpenTheirScreens() {
        AppPrefs.setAgreePrivacyAgreement(true);
        AppPrefs.setUid("101");
        Intent privacy = new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class).putExtra("type", 0);
        Activity activity = Robolectric.buildActivity(PrivacySettingActivity.class, privacy).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A count above one means the server list has arrived, since the local row alone makes
        // one.
        assertTrue(Backend.waitFor(() -> list.getAdapter().getItemCount() > 1)); // server agreements, then the local row

        assertEquals("隐私政策", titleAt(list, 0));
        list.getChildAt(0).performClick();
        // The web page starts as soon as the row is clicked, so no wait is needed.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/privacy", web.getStringExtra("url"));
        // The last child is the local row, wherever the server list ends.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(SystemPermissionSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent account = new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class).putExtra("type", 1);
        // Type 1 needs no server wait: its first row is there as soon as setup returns.
        Activity security = Robolectric.buildActivity(PrivacySettingActivity.class, account).setup().get();
        ((RecyclerView) security.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals(OrderPhoneActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads tv_title of the attached child at that position, so that row must be on screen.
     */
    private static String titleAt(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }
}
