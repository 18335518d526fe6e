/*
 * Returns only the host part of AppConfig's API base URL, dropping scheme, port and path.
 */
package config;

import android.net.Uri;

import app.util2.AppConfig;

/**
 * 当前运行环境：名称为当前接口域名。
 */
public class EnvConfig {

    public static String getName() {
        return Uri.parse(AppConfig.getApiBaseUrl()).getHost();
    }
}
