// Stand-in for Umeng's Huawei vendor push channel registrar (org.android.agoo.huawei.HuaWeiRegister;
// the vendor channel artifacts are not served by Maven Central). No vendor
// channel is connected here: register does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
