// Stand-in for the Baidu face liveness SDK's com.baidu.idl.face.api.manager.FaceServiceManager (the
// SDK ships as vendor AAR files, not from Maven Central, and needs a camera device). Nothing is
// available here: init and startFaceCollect report a failure to their callbacks at once, so the
// calling code takes its own failure paths.
package com.baidu.idl.face.api.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FaceServiceManager {

    /** Reported to every callback; the app treats any code but its success codes as failure. */
    private static final int CODE_NOT_AVAILABLE = -1;
    private static final String MSG_NOT_AVAILABLE = "face liveness SDK not available in this build";

    private static final FaceServiceManager INSTANCE = new FaceServiceManager();

    public static FaceServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String licenseId, String licenseFileName, String keyFileName,
                     FaceInitCallback callback) {
        callback.onCallback(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
    }

    public void startFaceCollect(Context context, FaceServiceCallbck callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("resultMsg", MSG_NOT_AVAILABLE);
        callback.onCallback(CODE_NOT_AVAILABLE, map);
    }

    public static void release() {
    }
}
