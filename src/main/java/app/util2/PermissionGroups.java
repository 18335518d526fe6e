/*
 * Groups Android manifest permission names into fixed arrays by feature, and getPermissionsFor
 * turns a request key into the array to ask for. The composite groups repeat the single ones: MAIN
 * adds READ_PHONE_STATE to the two location permissions and storage, and LAUNCH covers all eight.
 */
package app.util2;

import android.Manifest;

/**
 * 权限组配置常量类
 */
public class PermissionGroups {
    // 存储权限相关
    public static final String[] STORAGE_PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // 相机权限
    public static final String[] CAMERA_PERMISSION = {
            Manifest.permission.CAMERA
    };

    // 通话权限
    public static final String[] CALL_PHONE_PERMISSION = {
            Manifest.permission.CALL_PHONE
    };

    // 录音权限
    public static final String[] RECORD_AUDIO_PERMISSION = {
            Manifest.permission.RECORD_AUDIO
    };

    // 后台定位权限
    public static final String[] BACKGROUND_LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    // 精确定位权限
    public static final String[] FINE_LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // 注册功能所需权限
    public static final String[] REGISTER_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // 主要定位权限
    public static final String[] MAIN_LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // 主要功能权限（定位+存储+设备信息）
    public static final String[] MAIN_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    // 全部权限
    public static final String[] ALL_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Returns the shared constant array itself, not a copy, so writing into the result changes
     * every later lookup for that key. A null key throws NullPointerException from the string
     * switch.
     */
    public static String[] getPermissionsFor(String requestCode) {
        switch (requestCode) {
            case "SELECT_IMAGE":
                return STORAGE_PERMISSION;
            case "CAMERA":
                return CAMERA_PERMISSION;
            case "CALL_PHONE":
                return CALL_PHONE_PERMISSION;
            case "RECORD_AUDIO":
                return RECORD_AUDIO_PERMISSION;
            case "BACKGROUND_LOCATION":
                return BACKGROUND_LOCATION_PERMISSION;
            case "REGISTER":
                return REGISTER_PERMISSIONS;
            case "MAIN_LOCATION":
                return MAIN_LOCATION_PERMISSIONS;
            case "MAIN":
                return MAIN_PERMISSIONS;
            case "LAUNCH":
                return ALL_PERMISSIONS;
            default:
                // Any unlisted key is taken as a single permission name:
                // "android.permission.READ_CONTACTS" comes back as a one-element array holding
                // just that string, and a key that is no real permission is passed on unchanged.
                return new String[]{requestCode};
        }
    }
}
