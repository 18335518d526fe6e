// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth (JCore is not served by Maven Central).
// The stand-in collects nothing, so the consent flag has no effect.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
