// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV). The real library needs its native libmmkv.so,
// which a desktop JVM / Robolectric cannot load. This version keeps each MMKV instance in a plain
// SharedPreferences file and implements only the members the app calls (app.util.MmkvStorage, App).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Set;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Must be called before mmkvWithID. Returns the directory the real library would use.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * The crypt key is not applied: values are kept in a plain private SharedPreferences file.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return mmkvWithID(mmapID, mode);
    }

    /**
     * The mode argument is ignored, so MULTI_PROCESS_MODE gives no cross-process locking. A call
     * before initialize fails with a NullPointerException on appContext, where MMKV throws
     * IllegalStateException.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    /**
     * Logging level of the native library; nothing to configure here.
     */
    public static void setLogLevel(MMKVLogLevel level) {
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    /**
     * Each encode here returns nothing and writes through apply(), unlike MMKV, whose encode
     * methods return a boolean.
     */
    public void encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void encode(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * SharedPreferences has no double, so the value's bits are kept as a long.
     */
    public void encode(String key, double value) {
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void encode(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /**
     * Bytes are kept as a Base64 string.
     */
    public void encode(String key, byte[] value) {
        prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).apply();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
