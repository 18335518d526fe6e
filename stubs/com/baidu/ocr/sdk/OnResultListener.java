// Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.OnResultListener (the SDK ships as vendor AAR
// files, not from Maven Central): result callback of an OCR request.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
