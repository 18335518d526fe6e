// Stand-in for Umeng's Meizu vendor push channel registrar (org.android.agoo.mezu.MeizuRegister;
// the vendor channel artifacts are not served by Maven Central). No vendor
// channel is connected here: register does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
