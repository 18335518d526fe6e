// Stand-in for Umeng push's com.umeng.message.PushAgent. Maven Central serves only push 6.0.1, which
// lacks members the app calls (setThirdTokenCallback, setNotificationOnForeground, setBadgeNum), so
// the served package is left out. Registration keeps a local device token; aliases are kept
// locally; nothing remote is ever delivered.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushThirdTokenCallback;

import java.util.UUID;

public class PushAgent {
    // the common SDK 9.x (UMConfigure.checkShareSdk) takes a PushAgent declaring isZyb as push 6.2.0 or
    // later; without it, it toasts that it needs push 6.2.0 or later
    private static boolean isZyb;
    private static PushAgent instance;
    private final SharedPreferences prefs;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * No server is asked. The token is a random UUID without dashes, made on the first call and
     * reused afterwards, and onFailure is never called, unlike Umeng's registration.
     */
    public void register(UPushRegisterCallback callback) {
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        // No vendor channel runs here, so no third-party token is ever reported.
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        prefs.edit().putString("alias_" + type, alias).apply();
        if (callback != null) {
            callback.onMessage(true, "alias set locally");
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean had = alias != null && alias.equals(prefs.getString("alias_" + type, null));
        prefs.edit().remove("alias_" + type).apply();
        if (callback != null) {
            callback.onMessage(had, had ? "alias deleted locally" : "no such alias");
        }
    }

    public void onAppStart() {
    }

    public void setBadgeNum(int num) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setNotificationOnForeground(boolean show) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    /**
     * The handlers set here and on the next setter are only kept; nothing in this class ever calls
     * them.
     */
    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }
}
