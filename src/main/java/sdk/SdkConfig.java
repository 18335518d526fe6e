/*
 * Tells the AMap location SDK that the privacy policy was shown and agreed, using the application
 * instance; init must run before any AMapLocationClient is created.
 */
package sdk;

import com.amap.api.location.AMapLocationClient;
import com.cyvetix.app.app.App;

/**
 * 用户同意隐私协议后对高德定位 SDK 的合规设置（展示并同意隐私政策）；未设置前无法创建定位客户端。
 * 地图和搜索 SDK 的同类设置在 App.initSDK 里紧随其后。
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public void init() {
        AMapLocationClient.updatePrivacyShow(App.getInstance(), true, true);
        AMapLocationClient.updatePrivacyAgree(App.getInstance(), true);
    }
}
