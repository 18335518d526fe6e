// Stand-in for the Baidu face liveness SDK's com.baidu.idl.face.api.manager.FaceServiceCallbck (the
// SDK ships as vendor AAR files, not from Maven Central): result of a face collection. The map
// carries at least "resultMsg".
package com.baidu.idl.face.api.manager;

import java.util.Map;

public interface FaceServiceCallbck {
    void onCallback(int resultCode, Map<String, Object> map);

    void onCancel();
}
