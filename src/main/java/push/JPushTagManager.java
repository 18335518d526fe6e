/*
 * A single shared instance receives the results of JPush alias, tag, tag-check and mobile-number
 * operations and writes each one to the error log under its operation name; nothing is retried or
 * stored, and the context argument is not used.
 */
package push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import app.util.LogUtils;

/**
 * 极光推送别名、标签和手机号操作的结果。设置别名由 PushHelper 发起，这里只把结果记到日志。
 */
public class JPushTagManager {

    private static final String TAG = "JPushTagManager";
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final JPushTagManager instance = new JPushTagManager();

    public static JPushTagManager getInstance() {
        return instance;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        LogUtils.logErrorWithTag(TAG, "onAliasOperatorResult=" + message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        LogUtils.logErrorWithTag(TAG, "onTagOperatorResult=" + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        LogUtils.logErrorWithTag(TAG, "onCheckTagOperatorResult=" + message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        LogUtils.logErrorWithTag(TAG, "onMobileNumberOperatorResult=" + message);
    }
}
