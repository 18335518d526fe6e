// Stand-in for the Baidu OCR SDK's com.baidu.ocr.sdk.model.AccessToken (the SDK ships as vendor AAR
// files, not from Maven Central). The stand-in never obtains a token, so none is ever created.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    public String getAccessToken() {
        return null;
    }
}
