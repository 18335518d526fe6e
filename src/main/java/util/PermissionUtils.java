/*
 * Covers the background-location permission: a check through ContextCompat, a runtime request
 * through ActivityCompat whose answer reaches the activity's onRequestPermissionsResult with the
 * same request code, and a jump to settings.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 后台定位权限（Android Q 起单独申请）的查询、申请和系统定位设置页。
 */
public class PermissionUtils {

    public static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * context 须是 Activity。
     */
    public static void requestPermission(Context context, int requestCode) {
        // A non-Activity context such as the application makes this cast throw ClassCastException.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, requestCode);
    }

    public static void openLocationPermissionSettings(Context context) {
        // Opens the device location-source settings, not the app's permission page; NEW_TASK lets
        // a non-Activity context start it.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
