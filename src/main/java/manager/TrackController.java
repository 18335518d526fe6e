/*
 * Runs a 2-second AMap client for trip tracks and posts each good fix on the EventBus, and
 * separately starts the upload service. isTracking, startTracking and stopTracking share the
 * client field under the instance lock; startUploading does not touch it.
 */
package manager;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.cyvetix.app.app.App;
import com.cyvetix.app.location.service.MyTrackUploadService;

import app.util.EventBus;
import location.LocationHelper;

/**
 * 行程轨迹：startTracking 开始每 2 秒定位一次，每个成功的点以 "track" 事件发出（MyTrackService 记录）；
 * startUploading 启动轨迹上传服务 MyTrackUploadService。
 */
public class TrackController {

    private static final long TRACK_INTERVAL = 2_000;
    private static final TrackController instance = new TrackController();

    private AMapLocationClient client;

    public static TrackController getInstance() {
        return instance;
    }

    public synchronized boolean isTracking() {
        // A null client means not tracking, which also holds when newClient failed inside
        // startTracking.
        return client != null;
    }

    public synchronized void startTracking() {
        if (client == null) {
            client = LocationHelper.newClient(TRACK_INTERVAL, location -> {
                if (location != null && location.getErrorCode() == 0) {
                    EventBus.getInstance().post("track", LocationHelper.toBean(location));
                }
            });
        }
        if (client != null) {
            client.startLocation();
        }
    }

    public synchronized void stopTracking() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    public void startUploading() {
        App app = App.getInstance();
        // Where the platform requires it this goes through startForegroundService, so
        // MyTrackUploadService must call startForeground soon after it starts.
        ContextCompat.startForegroundService(app, new Intent(app, MyTrackUploadService.class)
                .setAction("com.cyvetix.app.action.MyTrackUploadService"));
    }
}
