// Stand-in for Umeng's OPPO vendor push channel registrar (org.android.agoo.oppo.OppoRegister;
// the vendor channel artifacts are not served by Maven Central). No vendor
// channel is connected here: register does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
