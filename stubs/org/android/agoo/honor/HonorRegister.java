// Stand-in for Umeng's Honor vendor push channel registrar (org.android.agoo.honor.HonorRegister;
// the vendor channel artifacts are not served by Maven Central). No vendor
// channel is connected here: register does nothing.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {

    public static void register(Context context) {
    }
}
