/*
 * Builds the ongoing notification from the app's own label and icon, creating its channel first on
 * Android 8 and later; getNotificationId gives the id to post it under, the same for every
 * service.
 */
package helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 前台服务共用的常驻通知：所有服务用同一个渠道和同一个通知 id，点击回到应用。
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "foreground_service";
    private static final int NOTIFICATION_ID = 1001;

    public static int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public static Notification buildNotification(Context context) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // From API 26 a notification must name an existing channel; creating one whose id already
        // exists only updates it, so repeating this on every build adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setOngoing(true);
        // Null when the package has no launcher activity; the notification then has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Apps targeting Android 12 must give a mutability flag; FLAG_IMMUTABLE fits because
            // the launch intent is never filled in later.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    public static Notification createNotification(Context context) {
        return buildNotification(context);
    }
}
