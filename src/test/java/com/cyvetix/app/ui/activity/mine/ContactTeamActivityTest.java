/*
 * Checks the contact-team screen. A logged-in driver opens it with a name extra, the intro text
 * arrives from the Backend rule, and tapping the contact button shows a dialog. Tapping the team
 * leader's number in that dialog must start a call intent to that number. CALL_PHONE is granted
 * before the activity is built, because the test expects ACTION_CALL to be started right away.
 */
package com.cyvetix.app.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.cyvetix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactTeamActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void driverCallsTheTeamLeadersNumberFromTheServer() {
        Driver.login("101", "13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent fromMine = new Intent(RuntimeEnvironment.getApplication(), ContactTeamActivity.class).putExtra("driveName", "张师傅");
        ContactTeamActivity team = Robolectric.buildActivity(ContactTeamActivity.class, fromMine).setup().get();
        TextView intro = team.findViewById(R.id.tv_content);
        // The intro is loaded asynchronously, so the text is polled until it equals the server's
        // team description.
        assertTrue(Backend.waitFor(() -> "一队：队长负责本队司机的排班与答疑".equals(intro.getText().toString())));

        Driver.tap(team.findViewById(R.id.but_contact_submit));
        // The number is matched by exact text anywhere in the latest dialog's view tree. The
        // dialog must already be shown, because getLatestDialog returns null otherwise.
        Driver.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13600000000");
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be read only once.
        Intent call = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000000", call.getDataString());
    }
}
