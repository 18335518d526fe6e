/*
 * Draws a route as a textured polyline through pointList, with start and end markers and optional
 * labelled waypoint markers, on top of MapOverlay's tracking. The constructor converts the two
 * LatLonPoint endpoints with PointConverter. setWaypoints must run before draw for waypoints to
 * appear. Each draw builds fresh polyline options from pointList.
 */
package app.map;

import com.cyvetix.app.R;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.cyvetix.app.bean.WaypointInfoBean;

import app.util.MarkerBitmapUtils;
import app.util.PointConverter;

import java.util.Iterator;
import java.util.List;

public class RouteOverlay extends MapOverlay {
    public PolylineOptions mRouteOverlayOptions;
    public List<LatLng> pointList;
    public List<WaypointInfoBean> waypointInfoBeans;
    /**
     * Polyline width; draw skips all drawing when it is 0.
     */
    public float mWidth = 30.0f;
    public Context routeContext;

    public RouteOverlay(Context context, AMap aMap, LatLonPoint latLonPoint, LatLonPoint latLonPoint2, List<LatLng> pointList) {
        super(context);
        this.routeContext = context;
        this.map = aMap;
        this.startPoint = PointConverter.toLatLng(latLonPoint);
        this.endPoint = PointConverter.toLatLng(latLonPoint2);
        this.pointList = pointList;
    }

    /**
     * Fresh options are built before the checks, so a skipped draw still replaces them. Old
     * endpoint markers are removed first so repeated draws do not stack them. Then waypoints,
     * endpoints and the polyline are added in that order, and any failure is printed and
     * swallowed.
     */
    public void draw() {
        createRouteOptions();
        try {
            if (this.map == null) {
                return;
            }
            if (this.mWidth == 0.0f || this.pointList == null) {
                return;
            }
            for (LatLng latLng : this.pointList) {
                this.mRouteOverlayOptions.add(latLng);
            }
            if (this.startMarker != null) {
                this.startMarker.remove();
                this.startMarker = null;
            }
            if (this.endMarker != null) {
                this.endMarker.remove();
                this.endMarker = null;
            }
            if (waypointInfoBeans != null && !waypointInfoBeans.isEmpty()) {
                addWaypointMarkers();
            }
            addEndpointMarkers();
            addRoutePolyline();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Goes through addPolyline, so the route is tracked and later removed by clear.
     */
    public final void addRoutePolyline() {
        addPolyline(this.mRouteOverlayOptions);
    }

    public float getRouteWidth() {
        return this.mWidth;
    }

    /**
     * Width comes from getRouteWidth, so a subclass that overrides it changes the line thickness;
     * the route_texture image is also set as the custom texture.
     */
    public final void createRouteOptions() {
        this.mRouteOverlayOptions = null;
        this.mRouteOverlayOptions = new PolylineOptions();
        this.mRouteOverlayOptions.color(getRouteColor()).setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.route_texture)).width(getRouteWidth());
    }

    public void setWaypoints(List<WaypointInfoBean> waypointInfoBeans) {
        this.waypointInfoBeans = waypointInfoBeans;
    }

    /**
     * Waypoints with a null address are skipped; each of the others gets an icon that
     * MarkerBitmapUtils draws from its address text. These markers go straight to map.addMarker
     * and not into markers, so setMarkersVisible and clear leave them on the map.
     */
    public final void addWaypointMarkers() {
        try {
            Iterator<WaypointInfoBean> it = this.waypointInfoBeans.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                WaypointInfoBean next = it.next();
                if (next.getAddress() != null) {
                    Bitmap bitmap = MarkerBitmapUtils.createMarkerBitmap(this.routeContext, next.getAddress());
                    LatLng latLng = new LatLng(next.getLatitude(), next.getLongitude());
                    this.map.addMarker(new MarkerOptions().position(latLng).visible(true).icon(BitmapDescriptorFactory.fromBitmap(bitmap)).title(next.getAddress()));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
