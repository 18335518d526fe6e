// Stand-in for the Baidu face liveness SDK's com.baidu.idl.face.api.manager.FaceInitCallback (the
// SDK ships as vendor AAR files, not from Maven Central): result of FaceServiceManager.init.
package com.baidu.idl.face.api.manager;

public interface FaceInitCallback {
    void onCallback(int code, String msg);
}
