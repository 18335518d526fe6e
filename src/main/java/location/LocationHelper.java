/*
 * Wraps the AMap location client for the rest of the code. newClient builds a high-accuracy
 * client, toBean copies a fix into a LocationBean, and the other location managers reuse both. The
 * singleton keeps one continuous client that refreshes lastLocation every 10 s until stopLocation,
 * while each single request builds and destroys a client of its own. Only fixes with error code 0
 * update lastLocation.
 */
package location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyvetix.app.app.App;
import com.cyvetix.app.bean.LocationBean;

import app.util.LogUtils;

/**
 * 高德定位的封装。startLocation 开始连续定位，requestOnceLocation / requestLocation 各做一次单次定位，
 * 最近一次成功的结果存在 lastLocation。newClient/toBean 也供其他定位管理类使用。
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    private static final LocationHelper instance = new LocationHelper();

    /**
     * Guarded by the instance lock; null until startLocation first creates it, and null again
     * after stopLocation destroys it.
     */
    private AMapLocationClient continuousClient;
    /**
     * Written from the AMap callbacks and volatile, so readers on other threads see the newest
     * bean; null until the first good fix.
     */
    public volatile LocationBean lastLocation;

    public interface LocationListener {
        void onLocationSuccess(LocationBean location);

        void onLocationFailed(int errorCode, String errorMessage);
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    /**
     * 建一个高精度定位客户端，interval 为 0 时只定位一次；创建失败时为 null。
     */
    public static AMapLocationClient newClient(long interval, AMapLocationListener listener) {
        try {
            AMapLocationClient client = new AMapLocationClient(App.getInstance());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            if (interval > 0) {
                option.setInterval(interval);
            } else {
                option.setOnceLocation(true);
            }
            client.setLocationOption(option);
            client.setLocationListener(listener);
            return client;
        } catch (Exception e) {
            // Errors while building the client are only logged, so every caller must handle the
            // null return.
            LogUtils.logErrorWithTag(TAG, "newClient: " + e);
            return null;
        }
    }

    public static LocationBean toBean(AMapLocation location) {
        LocationBean bean = new LocationBean();
        // Coordinates are stored as strings from String.valueOf, e.g. 116.397128 becomes
        // "116.397128".
        bean.setLongitude(String.valueOf(location.getLongitude()));
        bean.setLatitude(String.valueOf(location.getLatitude()));
        bean.setSpeed(location.getSpeed());
        bean.setBearing(location.getBearing());
        bean.setTimestamp(location.getTime());
        return bean;
    }

    public synchronized void startLocation() {
        // The client is built only once, so repeated starts reuse it; if newClient returned null,
        // the next call tries again.
        if (continuousClient == null) {
            continuousClient = newClient(10_000, location -> {
                if (location != null && location.getErrorCode() == 0) {
                    lastLocation = toBean(location);
                }
            });
        }
        if (continuousClient != null) {
            continuousClient.startLocation();
        }
    }

    public synchronized void stopLocation() {
        if (continuousClient != null) {
            continuousClient.stopLocation();
            continuousClient.onDestroy();
            continuousClient = null;
        }
    }

    public void requestOnceLocation() {
        requestLocation(null);
    }

    public void requestLocation(LocationListener listener) {
        // The one-element array lets the callback reach the client built on the next line, so each
        // one-shot client destroys itself after its first result.
        AMapLocationClient[] holder = new AMapLocationClient[1];
        holder[0] = newClient(0, location -> {
            if (location != null && location.getErrorCode() == 0) {
                lastLocation = toBean(location);
                if (listener != null) {
                    listener.onLocationSuccess(lastLocation);
                }
            } else if (listener != null) {
                listener.onLocationFailed(location == null ? -1 : location.getErrorCode(),
                        location == null ? "定位失败" : location.getErrorInfo());
            }
            // Runs after the listener on both paths, freeing the client whether or not the fix
            // succeeded.
            holder[0].onDestroy();
        });
        if (holder[0] != null) {
            holder[0].startLocation();
        } else if (listener != null) {
            // A client that could not be built reports error code -1, the same code used when the
            // callback receives a null location.
            listener.onLocationFailed(-1, "定位失败");
        }
    }
}
