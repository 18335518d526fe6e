// Stand-in for the Baidu face liveness SDK's com.baidu.idl.facelive.api.FaceLiveManager (the SDK
// ships as vendor AAR files, not from Maven Central). No liveness collection runs here, so the
// config is accepted and not used.
package com.baidu.idl.facelive.api;

import com.baidu.idl.facelive.api.entity.FaceLiveConfig;

public class FaceLiveManager {

    private static final FaceLiveManager INSTANCE = new FaceLiveManager();

    public static FaceLiveManager getInstance() {
        return INSTANCE;
    }

    public void setFaceConfig(FaceLiveConfig faceConfig) {
    }
}
