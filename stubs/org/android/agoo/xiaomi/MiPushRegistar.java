// Stand-in for Umeng's Xiaomi vendor push channel registrar (org.android.agoo.xiaomi.MiPushRegistar;
// the vendor channel artifacts are not served by Maven Central). No vendor
// channel is connected here: register does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
