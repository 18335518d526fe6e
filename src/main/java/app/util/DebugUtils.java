/*
 * Reads the FLAG_DEBUGGABLE bit from the ApplicationInfo of App's single instance.
 */
package app.util;

import android.content.pm.ApplicationInfo;

import com.cyvetix.app.app.App;

public class DebugUtils {

    /**
     * 是否为可调试（debug）包。
     */
    public static boolean isDebug() {
        App app = App.getInstance();
        // Returns false while no App instance exists.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
