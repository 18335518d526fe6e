/*
 * Eagerly created singleton with no state; launchApp only builds and starts the package's launcher
 * intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

/**
 * 悬浮窗相关操作。launchApp 把应用切回前台：按桌面图标的启动方式打开，已有任务栈时直接回到原来的页面。
 */
public class FloatWindowManager {

    private static final FloatWindowManager instance = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public void launchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launcher activity, nothing happens.
        if (intent == null) {
            return;
        }
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
