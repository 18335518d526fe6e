// Stand-in for the JPush SDK's cn.jpush.android.api.CmdMessage (JPush is not served by Maven
// Central): the fields the app's receiver reads. The stand-in never delivers one.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;
}
