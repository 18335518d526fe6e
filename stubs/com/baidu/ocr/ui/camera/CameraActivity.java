// Stand-in for the Baidu OCR UI's com.baidu.ocr.ui.camera.CameraActivity (the SDK ships as vendor AAR
// files, not from Maven Central): the capture screen started for an OCR photo. There is no
// recogniser here, so it finishes at once with RESULT_CANCELED and the caller drops the request.
// Like the real one, it must be declared in AndroidManifest.xml.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
