// Stand-in for Umeng's vivo vendor push channel registrar (org.android.agoo.vivo.VivoRegister;
// the vendor channel artifacts are not served by Maven Central). No vendor
// channel is connected here: register does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
