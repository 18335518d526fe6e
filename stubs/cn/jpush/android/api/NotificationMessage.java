// Stand-in for the JPush SDK's cn.jpush.android.api.NotificationMessage (JPush is not served by
// Maven Central): the fields the app's receiver reads. The stand-in never delivers one.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** Extras as a JSON object text. */
    public String notificationExtras;
    /** In-app message extras as a JSON object text. */
    public String inAppExtras;
}
