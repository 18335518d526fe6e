// Stand-in for Umeng push's com.umeng.message.UmengMessageHandler: the base handler the app extends.
// Nothing remote arrives here; a message handed in shows its notification as getNotification builds it.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification != null && manager != null) {
            manager.notify(msg.msg_id == null ? 0 : msg.msg_id.hashCode(), notification);
        }
    }

    /**
     * Returns null here, so nothing is shown unless a subclass overrides it; Umeng's default
     * builds a notification from the message.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
