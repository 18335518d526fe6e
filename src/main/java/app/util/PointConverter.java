/*
 * Stateless conversions that copy latitude and longitude between the map, navigation and search
 * coordinate types, plus Chinese display text for distances and durations.
 */
package app.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图（LatLng）、导航（NaviLatLng）与搜索服务（LatLonPoint）坐标互转，以及距离、时长的显示文字。
 */
public class PointConverter {

    public static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLonPoint toLatLonPoint(NaviLatLng latLng) {
        return new LatLonPoint(latLng.getLatitude(), latLng.getLongitude());
    }

    /**
     * 米：不足 1000 为“N米”，否则为保留一位小数的“N.N公里”。
     */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "米";
        }
        // For example, 1500 gives "1.5公里" and 1949 gives "1.9公里"; the decimal separator follows
        // the default locale.
        return String.format(java.util.Locale.getDefault(), "%.1f公里", meters / 1000f);
    }

    /**
     * 秒：如“1小时5分钟”，不足一小时只写分钟，不足一分钟为“0分钟”。
     */
    public static String formatDuration(int seconds) {
        // Leftover seconds are dropped: 3725 gives "1小时2分钟" and 59 gives "0分钟".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }
}
