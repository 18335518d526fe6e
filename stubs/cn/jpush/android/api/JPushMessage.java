// Stand-in for the JPush SDK's cn.jpush.android.api.JPushMessage (JPush is not served by Maven
// Central), the result of an alias/tag/mobile-number operation. The app only passes it on to
// push.JPushTagManager; the stand-in never delivers one.
package cn.jpush.android.api;

public class JPushMessage {
}
