/*
 * Starts an asynchronous reverse geocode of point and reports two things once the search succeeds:
 * the formatted address, and the straight-line distance from point to target. The result arrives
 * through the search listener, not as a return value. On a failing code or an empty result, only
 * an error is logged and the callback is never called.
 */
package app.util;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地理编码：查 point 的地址，同时给出 point 到 target 的直线距离文字。
 */
public class RouteHelper {

    public interface ReverseGeocodeCallback {
        void onAddressResolved(String address, String distance);
    }

    public static void reverseGeocode(Context context, LatLonPoint point, LatLonPoint target,
                                      ReverseGeocodeCallback callback) throws AMapException {
        // Creating GeocodeSearch may raise AMapException, which is why the method declares it.
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                if (code != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
                    LogUtils.logError("reverseGeocode failed, code=" + code);
                    return;
                }
                // Straight-line distance, not road distance, truncated to whole meters before
                // formatting.
                int meters = (int) AMapUtils.calculateLineDistance(PointConverter.toLatLng(point), PointConverter.toLatLng(target));
                callback.onAddressResolved(result.getRegeocodeAddress().getFormatAddress(), PointConverter.formatDistance(meters));
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
        // 200 is the query radius around point, and GeocodeSearch.AMAP states the coordinate
        // system of point.
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }
}
