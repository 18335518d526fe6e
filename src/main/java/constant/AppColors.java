/*
 * Copies the two AppConfig theme colors into constants that callers can read from this package.
 */
package constant;

import app.util2.AppConfig;

/**
 * 主题色，与 AppConfig 中的同名常量相同。
 */
public class AppColors {
    public static final int PRIMARY_COLOR = AppConfig.PRIMARY_COLOR;
    public static final int PRIMARY_COLOR_TRANSLUCENT = AppConfig.PRIMARY_COLOR_TRANSLUCENT;
}
