// Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OCR (the SDK ships as vendor AAR files, not
// from Maven Central, and no served package replaces its recogniser). Nothing is available here:
// initAccessToken reports an OCRError to its listener at once, so the caller takes its error path.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {

    static final String MSG_NOT_AVAILABLE = "OCR SDK not available in this build";

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        listener.onError(new OCRError(MSG_NOT_AVAILABLE));
    }

    /**
     * No licence is loaded, so there is none to hand out.
     */
    public String getLicense() {
        return null;
    }

    public void release() {
    }
}
