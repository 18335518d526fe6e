// Stand-in for the JPush SDK's cn.jpush.android.service.JCommonService (JPush is not served by Maven
// Central). Base class of the app's JiguangCommonService; it does nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
