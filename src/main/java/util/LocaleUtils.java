/*
 * Compares the Configuration's locale with simplified Chinese and, only when they differ, rewrites
 * that same Resources object in place.
 */
package util;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用只有简体中文文案：Resources 的语言固定为简体中文，不随系统语言变。
 */
public class LocaleUtils {

    public static boolean needsUpdate(Configuration config) {
        return !Locale.SIMPLIFIED_CHINESE.equals(config.locale);
    }

    /**
     * Covers updateConfiguration, which newer Android APIs deprecate.
     */
    @SuppressWarnings("deprecation")
    public static Resources adjustResources(Resources resources) {
        Configuration config = resources.getConfiguration();
        // The check skips an updateConfiguration call when the locale already matches.
        if (needsUpdate(config)) {
            config.setLocale(Locale.SIMPLIFIED_CHINESE);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
