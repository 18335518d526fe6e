/*
 * Owns one continuous AMap client for on-duty location and posts each good fix as a LocationBean
 * on the app EventBus. start and stop create and destroy the client under the instance lock. The
 * interval the client is built with comes from locationChangeEnabled through interval().
 */
package manager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import app.util.EventBus;
import location.LocationHelper;

/**
 * 值班时的连续定位：每次定位成功都以 "location" 事件发出（MyLocationService 上传）。
 * setLocationChangeEnabled(true)（行程中）把间隔从 10 秒改为 2 秒。
 */
public class LocationController {

    private static final long NORMAL_INTERVAL = 10_000;
    private static final long TRIP_INTERVAL = 2_000;
    private static final LocationController instance = new LocationController();

    private AMapLocationClient client;
    /**
     * Read by interval(); setting it while stopped only affects the next start.
     */
    private boolean locationChangeEnabled;

    public static LocationController getInstance() {
        return instance;
    }

    public synchronized void start() {
        if (client == null) {
            client = LocationHelper.newClient(interval(), location -> {
                if (location != null && location.getErrorCode() == 0) {
                    EventBus.getInstance().post("location", LocationHelper.toBean(location));
                }
            });
        }
        if (client != null) {
            client.startLocation();
        }
    }

    public synchronized void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    public synchronized void setLocationChangeEnabled(boolean enabled) {
        locationChangeEnabled = enabled;
        if (client != null) {
            // A new option replaces the whole configuration, so the mode is set again next to the
            // new interval, and startLocation is called again so the running client uses it; e.g.
            // true moves a 10 000 ms client to 2 000 ms.
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(interval());
            client.setLocationOption(option);
            client.startLocation();
        }
    }

    private long interval() {
        return locationChangeEnabled ? TRIP_INTERVAL : NORMAL_INTERVAL;
    }
}
