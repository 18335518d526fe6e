// Stand-in for the Baidu OCR UI's com.baidu.ocr.ui.camera.CameraNativeHelper (the SDK ships as vendor
// AAR files, not from Maven Central): the local image quality check, which needs the SDK's native
// library. There is none here, so init reports error 10 (native library not loaded) at once.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallbacks callbacks) {
        callbacks.onError(10, new UnsatisfiedLinkError("OCR quality-check native library not available in this build"));
    }

    public static void release() {
    }
}
