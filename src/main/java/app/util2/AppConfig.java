/*
 * Static lookups for app-wide settings: plate and server-state icons, message icons and labels,
 * and the endpoints, keys and data directory picked by preferences and flags. The driving-state
 * helpers read AppPrefs. The API and WebSocket URLs use the same debug-URL preference, so both
 * hosts switch together unless a system property overrides them.
 */
package app.util2;

import android.graphics.Color;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;

import app.util.AppPrefs;
import app.util.TimeUtils;

public class AppConfig {

    /**
     * Opaque blue; the translucent variant keeps the same RGB with alpha 40 of 255, about 16%
     * opacity.
     */
    public static final int PRIMARY_COLOR = Color.argb(255, 3, 145, 255);
    public static final int PRIMARY_COLOR_TRANSLUCENT = Color.argb(40, 3, 145, 255);

    //==================================颜色和状态==============================================

    // 车牌颜色配置
    public static int getColorResId(String color) {
        // A string switch throws NullPointerException for null, and any unlisted colour name falls
        // back to the black plate, the same as the first case.
        switch (color) {
            case "黑色": return R.drawable.plate_black;
            case "蓝色": return R.drawable.plate_blue;
            case "黄色": return R.drawable.plate_yellow;
            case "银色": return R.drawable.plate_silver;
            case "白色": return R.drawable.plate_white;
            case "灰色": return R.drawable.plate_gray;
            case "绿色": return R.drawable.plate_green;
            case "橙色": return R.drawable.plate_orange;
            case "粉色": return R.drawable.plate_pink;
            case "紫色": return R.drawable.plate_purple;
            case "红色": return R.drawable.plate_red;
            case "棕色": return R.drawable.plate_brown;
            case "金色": return R.drawable.plate_gold;
            default: return R.drawable.plate_black;
        }
    }

    // 服务器状态配置
    public static int getServerIconResId(String serverState) {
        // Checked in order, so a state containing both 网络 and 服务器 gets the network icon.
        if (serverState.contains("网络")) {
            return R.drawable.ic_net_down;
        } else if (serverState.contains("服务器")) {
            return R.drawable.ic_server_down;
        } else {
            return R.drawable.ic_env_normal;
        }
    }

    //==================================服务器和环境配置==============================================

    // 出车/收车切换后的驾驶状态
    public static int getNextDrivingState() {
        // Toggles between the two stored states: parked (0) gives 1, and any other stored value,
        // not only 1, gives 0.
        return isParked() ? 1 : 0;
    }

    // 获取API基础URL
    public static String getApiBaseUrl() {
        AppPrefs.isDebugUrl();
        // -Dcyvetix.api.url=http://127.0.0.1:8080/ points runs and tests at this machine
        String url = System.getProperty("cyvetix.api.url");
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return "https" + "://" + (AppPrefs.isDebugUrl() ? "api.driveone.example" : "api.drivetwo.example") + "/driveApp/2.0/";
    }

    // 获取加密密钥
    public static String getDailyEncryptKey() {
        // The fixed prefix is joined with today's date as yyyyMMdd, so the key changes with each
        // calendar day of the device clock.
        return "ENCRYPT_KEY_PREFIX_PLACEHOLDER" + TimeUtils.formatNow("yyyyMMdd");
    }

    // 获取App加密密钥
    public static String getAppEncryptKey() {
        // Returns null when App.enabled is false, so callers must handle a missing key.
        return App.enabled ? "ENCRYPT_KEY_PLACEHOLDER" : null;
    }



    //==================================消息和通知配置==============================================

    // 获取消息图标
    public static int getMessageIconResId(int type) {
        // Unknown types fall back to the system-message icon, the same as type 3.
        switch (type) {
            case 1: return R.drawable.ic_msg_order;    // 订单消息
            case 2: return R.drawable.ic_msg_audit;    // 审核消息
            case 3: return R.drawable.ic_msg_system;   // 系统消息
            case 4: return R.drawable.ic_msg_pay;      // 订单支付
            default: return R.drawable.ic_msg_system;  // 默认使用系统消息图标
        }
    }

    // 获取消息标题
    public static String getMessageTitle(int type) {
        switch (type) {
            case 1: return "订单消息";
            case 2: return "审核消息";
            case 3: return "系统消息";
            case 4: return "订单支付";
            default: return "消息";
        }
    }

    // 消息类型名称
    public static String getMessageTypeName(int messageType) {
        // Codes 1 and 2 are notifications, 11 and 22 their message counterparts, and 0 is
        // WebSocket; any other code yields an empty string.
        switch (messageType) {
            case 1: return "友盟通知";
            case 2: return "极光通知";
            case 11: return "友盟消息";
            case 22: return "极光消息";
            case 0: return "WebSocket";
            default: return "";
        }
    }

    // 获取数据目录名
    public static String getDataDirName() {
        // Uses the same App.enabled flag as getAppEncryptKey, so the two change together.
        return App.enabled ? "securityoycardata" : "oycardata";
    }

    // 获取WebSocket URL
    public static String getWebSocketUrl() {
        // The host is picked by the same preference as getApiBaseUrl, which keeps the push and API
        // domains paired. -Dcyvetix.ws.url=ws://127.0.0.1:8080/drive overrides it like cyvetix.api.url.
        String url = System.getProperty("cyvetix.ws.url");
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return "wss://" + (AppPrefs.isDebugUrl() ? "push.driveone.example" : "push.drivetwo.example") + "/drive";
    }


    //==================================通用方法==============================================

    // 判断是否已收车
    public static boolean isParked() {
        // Stored driving state 0 means parked; getNextDrivingState relies on this.
        return AppPrefs.getDrivingState() == 0;
    }

}
