/*
 * Sends error messages to BuglyLog under the tag "s" or a given tag; the verbose and debug methods
 * have empty bodies, and isEnabled() returns false.
 */
package app.util;

import com.tencent.bugly.crashreport.BuglyLog;

public class LogUtils {
    public static final String TAG = "s";

    public static void logError(String message) {
        logErrorWithTag(TAG, message);
    }

    public static void logErrorWithTag(String tag, String message) {
        BuglyLog.e(tag, message);
    }
    public static void logVerbose(String message) {
        logVerboseWithTag(TAG, message);
    }

    public static void logVerboseWithTag(String tag, String message) {
    }
    public static void logDebugWithTag(String tag, String message) {
    }
    public static boolean isEnabled() {
        return false;
    }
}
