/*
 * Robolectric test of the PermissionSettingActivity and SystemPermissionSettingActivity rows, each
 * row's opera button found by index through button(). On the first screen, row 1 requests
 * background location and row 3 opens the system location settings. On the second screen, every
 * permission in PermissionGroups is granted and notifications are off. There row 2 reads as
 * already set and is disabled, while row 0 opens the app notification settings.
 */
package com.cyvetix.app.ui.activity.setting.permission;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;

import app.util.AppPrefs;
import app.util2.PermissionGroups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // every row on screen
public class PermissionSettingActivityTest {

    @Test
    public void guidesAskForBackgroundLocationAndOpenTheSystemSettings() {
        AppPrefs.setAgreePrivacyAgreement(true);
        Activity run = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the buttons' 500 ms repeat guard
        // Row 1's button requests background location alone, as the single-element array below
        // asserts.
        button(run, R.id.rv, 1).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                shadowOf(run).getLastRequestedPermission().requestedPermissions);
        button(run, R.id.rv, 3).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(run).getNextStartedActivity().getAction());

        // Every permission is granted before the second screen is built, so its rows show the
        // granted state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionGroups.ALL_PERMISSIONS);
        // Notifications off keeps row 0 actionable, so tapping it opens the notification settings.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Activity system = Robolectric.buildActivity(SystemPermissionSettingActivity.class).setup().get();
        // Idled again past the repeat guard for the newly built activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已设置", button(system, R.id.system_permission_list, 2).getText().toString());
        assertFalse(button(system, R.id.system_permission_list, 2).isEnabled());
        button(system, R.id.system_permission_list, 0).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(system).getNextStartedActivity().getAction());
    }

    /**
     * Row is a child index, so that row must be attached; the class-level height keeps all rows on
     * screen.
     */
    private static Button button(Activity activity, int listId, int row) {
        RecyclerView list = activity.findViewById(listId);
        return list.getChildAt(row).findViewById(R.id.opera);
    }
}
