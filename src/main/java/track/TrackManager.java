/*
 * A single shared instance guards tracking with synchronized methods, and a non-null context marks
 * that start has run since the last reset. checkLocation restarts tracking only in that started
 * state, so after stopLocation alone the next check starts it again, while after reset it does
 * not.
 */
package track;

import android.content.Context;

import manager.TrackController;

/**
 * 值班期间的轨迹定位守护：start 后开始轨迹定位；checkLocation（上传服务每 15 秒调用）发现定位已停时重新开始；
 * stopLocation 停止；reset 停止并回到未开始状态。
 */
public class TrackManager {

    private static final TrackManager instance = new TrackManager();

    private Context context;

    public static TrackManager getInstance() {
        return instance;
    }

    public synchronized void start(Context context) {
        this.context = context.getApplicationContext();
        TrackController.getInstance().startTracking();
    }

    public synchronized void checkLocation() {
        if (context != null && !TrackController.getInstance().isTracking()) {
            TrackController.getInstance().startTracking();
        }
    }

    public synchronized void stopLocation() {
        TrackController.getInstance().stopTracking();
    }

    public synchronized void reset() {
        stopLocation();
        context = null;
    }
}
