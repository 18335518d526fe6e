/*
 * Stores key-value data in two MMKV instances opened in multi-process mode. One, encrypted with
 * the key from AppConfig, holds the values; the second maps each key to a numeric type code.
 * init() must run before any other instance method, since they all go through those instances.
 * Writes pick the MMKV overload from the value's runtime type and record its code, while reads
 * ignore the type store and use fixed defaults. importFromSharedPreferences() moves every entry
 * from an older SharedPreferences file into MMKV and then empties that file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.util2.AppConfig;

import com.cyvetix.app.app.App;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;

/**
 * 基于 MMKV 的键值存储。
 * 每个 key 的值类型另存在带 _type 后缀的 MMKV 实例中，value 为类型编号。
 */
public class MmkvStorage {
    public static final String TAG = "t";
    public MMKV mmkv, typeMmkv;
    public static MmkvStorage instance = null;

    public static MmkvStorage getInstance() {
        if (instance == null) {
            synchronized (MmkvStorage.class) {
                if (instance == null) {
                    instance = new MmkvStorage();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // MMKV.initialize has to precede mmkvWithID; the returned root directory is only logged.
        String rootDir = MMKV.initialize(context);
        LogUtils.logDebugWithTag(TAG,"=init=rootDir="+rootDir);
        // Only the value store gets the encryption key; the type store is opened without one.
        mmkv = MMKV.mmkvWithID("AoPuMMKVID", MMKV.MULTI_PROCESS_MODE, AppConfig.getAppEncryptKey());
        typeMmkv = MMKV.mmkvWithID("AoPuMMKVID" + "_type", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 判断是否包含值
     *
     * @param key
     */
    public boolean containsKey(String key) {
        return mmkv.containsKey(key);
    }

    /**
     * Goes through putValue, so the key is recorded with type 6.
     */
    public void putString(String key, String value) {
        putValue(key, value);
    }

    public void putStringSet(String key, Set<String> value) {
        mmkv.encode(key, value);
        recordType(key, 8);
    }

    public void putValue(String key, Object value) {

        int type;
        // Checked in order: Boolean 1, Integer 2, Long 3, Float 4, Double 5, String 6, byte[] 7.
        // Any other non-null object is stored as its toString() text with code 100, so a Character
        // 'x' becomes "x". A null value throws NullPointerException in that last branch.
        if (value instanceof Boolean) {
            type = 1;
            mmkv.encode(key, (Boolean) value);

        } else if (value instanceof Integer) {
            type = 2;
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            type = 3;
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            type = 4;
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            type = 5;
            mmkv.encode(key, (Double) value);
        } else if (value instanceof String) {
            type = 6;
            mmkv.encode(key, (String) value);
        } else if (value instanceof byte[]) {
            type = 7;
            mmkv.encode(key, (byte[]) value);
        } else {
            type = 100;
            mmkv.encode(key, value.toString());
        }

        recordType(key, type);
    }

    /**
     * Absent keys give false, "" and 0 unless a default is passed.
     */
    public Boolean getBoolean(String key) {
        return mmkv.decodeBool(key, false);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public String getString(String key) {
        return mmkv.decodeString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public Integer getInt(String key) {
        return mmkv.decodeInt(key, 0);
    }

    public Integer getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public void remove(String key) {
        mmkv.removeValueForKey(key);
        // Both stores drop the key, so no stale type code remains.
        typeMmkv.removeValueForKey(key);
    }

    public void clearAll() {
        mmkv.clearAll();
        typeMmkv.clearAll();
    }

    public final void recordType(String key, int type) {
        // 记录 key 对应的值类型编号
        typeMmkv.encode(key, type);
    }
    public void importFromSharedPreferences() {
        SharedPreferences prefs = null;
        String dataDir = AppConfig.getDataDirName();
        // App.enabled chooses between an encrypted and a plain SharedPreferences file; both are
        // named by AppConfig.getDataDirName().
        if (App.enabled)
        {
            LogUtils.logDebugWithTag(TAG, "=importFromSharedPreferences=isEncryLocale=true");
            try {
                // If building the encrypted file throws, prefs stays null and the file is neither
                // imported nor cleared.
                prefs = EncryptedSharedPreferences.create(
                        dataDir,
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        App.getInstance(),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            LogUtils.logDebugWithTag(TAG, "=importFromSharedPreferences=isEncryLocale=false");
            prefs = App.getInstance().getSharedPreferences(
                    dataDir, Context.MODE_PRIVATE
            );
        }
        if (prefs != null) {
            importAll(prefs);

            // Clearing after the copy means a second call finds no entries and imports nothing
            // again.
            prefs.edit().clear().apply();
        }
    }

    public final void importAll(SharedPreferences prefs) {
        Map<String, ?> allEntries = prefs.getAll();
        if (allEntries == null || allEntries.size() <= 0)
            return;
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null)
                continue;
            // SharedPreferences sets are string sets, stored with code 8; other values go through
            // putValue, so an int gets code 2 and a float code 4.
            if (value instanceof Set) {
                putStringSet(key, (Set<String>) value);
            } else {
                putValue(key, value);
            }
        }
    }

}
