// Stand-in for the Baidu face liveness SDK's com.baidu.idl.face.api.manager.ConsoleConfigManager
// (the SDK ships as vendor AAR files, not from Maven Central). There is no console configuration
// here: getConfig returns a ConsoleConfig holding default values.
package com.baidu.idl.face.api.manager;

import android.content.Context;

import com.baidu.idl.face.api.model.ConsoleConfig;

public class ConsoleConfigManager {

    private static ConsoleConfigManager instance;
    private final ConsoleConfig config = new ConsoleConfig();

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsoleConfigManager();
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }
}
