// Stand-in for the JPush SDK's cn.jpush.android.api.CustomMessage (JPush is not served by Maven
// Central): the fields the app's receiver reads. The stand-in never delivers one.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    /** Extras as a JSON object text. */
    public String extra;
}
