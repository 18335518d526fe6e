/*
 * Pins a Resources object's fontScale to 1 so scaled text ignores the system font size setting.
 */
package app.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 界面不随系统字体大小缩放：Resources 的 fontScale 固定为 1。
 */
public class DisplayAdapter {

    public static boolean needsAdapt(Configuration config) {
        return config.fontScale != 1f;
    }

    @SuppressWarnings("deprecation")
    public static Resources adapt(Resources resources) {
        Configuration config = resources.getConfiguration();
        // Touches the resources only when fontScale differs from 1, so repeated calls with an
        // unchanged scale do nothing.
        if (needsAdapt(config)) {
            config.fontScale = 1f;
            // Applies the changed configuration through the deprecated updateConfiguration,
            // keeping the current display metrics.
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
