// Stand-in for the resource class of the Baidu OCR SDK's AAR (com.baidu.ocr.sdk.R; the SDK ships as
// vendor AAR files, not from Maven Central). Only mipmap.ic_launcher is used (a notification's small
// icon); it points at the framework's default app icon.
package com.baidu.ocr.sdk;

public final class R {
    public static final class mipmap {
        public static final int ic_launcher = android.R.mipmap.sym_def_app_icon;
    }
}
