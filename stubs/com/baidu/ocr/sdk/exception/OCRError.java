// Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.exception.OCRError (the SDK ships as vendor AAR
// files, not from Maven Central): the error an OCR request reports.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {

    public OCRError(String message) {
        super(message);
    }
}
