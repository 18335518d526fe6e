/*
 * Base overlay that draws a route's shapes onto an AMap and remembers them so they can be hidden,
 * removed and framed later. Markers and polylines added through addMarker and addPolyline are kept
 * in lists, while the start and end markers sit in their own fields. Subclasses or callers assign
 * the map field and the start and end points, and these must be set before drawing or framing.
 * clear undoes the drawing and recycles up to five held bitmaps, and the camera methods fit the
 * view to the start-end bounds.
 */
package app.map;

import com.cyvetix.app.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapOverlay {
    public LatLng endPoint;
    public Marker endMarker;
    public Bitmap fifthBitmap;
    public Bitmap firstBitmap;
    public Bitmap fourthBitmap;
    public Bitmap secondBitmap;
    public LatLng startPoint;
    public Marker startMarker;
    public Bitmap thirdBitmap;
    public AMap map;
    public Context context;
    public List<Polyline> polylines = new ArrayList<>();
    public List<Marker> markers = new ArrayList<>();
    public boolean visible = true;

    public MapOverlay(Context context) {
        this.context = context;
    }

    /**
     * Null options are ignored, and only markers that the map actually returns are tracked, so
     * clear and setMarkersVisible act on exactly those.
     */
    public void addMarker(MarkerOptions markerOptions) {
        if (markerOptions == null) {
            return;
        }
        Marker addMarker = this.map.addMarker(markerOptions);
        if (addMarker != null) {
            this.markers.add(addMarker);
        }
    }

    public void addPolyline(PolylineOptions polylineOptions) {
        if (polylineOptions == null) {
            return;
        }
        Polyline addPolyline = this.map.addPolyline(polylineOptions);
        if (addPolyline != null) {
            this.polylines.add(addPolyline);
        }
    }

    /**
     * Needs startPoint and endPoint to be set. These two markers go into startMarker and endMarker
     * rather than the markers list, so setMarkersVisible leaves them alone while clear removes
     * them separately.
     */
    public void addEndpointMarkers() {
        this.startMarker = this.map.addMarker(new MarkerOptions().position(this.startPoint).icon(getStartIcon()).title("起点"));
        this.endMarker = this.map.addMarker(new MarkerOptions().position(this.endPoint).icon(getEndIcon()).title("终点"));
    }

    public int getRouteColor() {
        return Color.parseColor("#537edc");
    }

    /**
     * Bounds of just the two endpoints: for example, start (30.0, 120.0) and end (30.1, 119.9)
     * give southwest (30.0, 119.9) and northeast (30.1, 120.0); intermediate route points are not
     * included.
     */
    public LatLngBounds buildBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(this.startPoint.latitude, this.startPoint.longitude));
        builder.include(new LatLng(this.endPoint.latitude, this.endPoint.longitude));
        return builder.build();
    }

    public BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
    }

    public BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.map_end);
    }

    public BitmapDescriptor getWaypointIcon() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.map_waypoint);
    }

    /**
     * Removes the shapes from the map, but the markers and polylines lists keep their references.
     */
    public void clear() {
        if (this.startMarker != null) {
            this.startMarker.remove();
        }
        if (this.endMarker != null) {
            this.endMarker.remove();
        }
        Iterator<Marker> it = this.markers.iterator();
        while (it.hasNext()) {
            it.next().remove();
        }
        Iterator<Polyline> it2 = this.polylines.iterator();
        while (it2.hasNext()) {
            it2.next().remove();
        }
        recycleBitmaps();
    }

    /**
     * Each bitmap is recycled once and then nulled, so repeated calls skip it.
     */
    public final void recycleBitmaps() {
        if (this.firstBitmap != null) {
            this.firstBitmap.recycle();
            this.firstBitmap = null;
        }
        if (this.secondBitmap != null) {
            this.secondBitmap.recycle();
            this.secondBitmap = null;
        }
        if (this.thirdBitmap != null) {
            this.thirdBitmap.recycle();
            this.thirdBitmap = null;
        }
        if (this.fourthBitmap != null) {
            this.fourthBitmap.recycle();
            this.fourthBitmap = null;
        }
        if (this.fifthBitmap != null) {
            this.fifthBitmap.recycle();
            this.fifthBitmap = null;
        }
    }

    /**
     * The flag is stored even when no markers exist; any failure is printed and swallowed rather
     * than thrown.
     */
    public void setMarkersVisible(boolean visible) {
        try {
            this.visible = visible;
            if (this.markers != null && this.markers.size() > 0) {
                for (int i = 0; i < this.markers.size(); i++) {
                    this.markers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns silently without a start point or map. The padding dimension is converted to pixels
     * and truncated by the int cast (48.7 becomes 48), and then the camera animates to the bounds.
     */
    public void zoomToRoute() {
        if (this.startPoint == null || this.map == null) {
            return;
        }
        try {
            LatLngBounds buildBounds = buildBounds();
            int padding = (int) this.context.getResources().getDimension(R.dimen.map_overlay_padding);
            this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(buildBounds, padding));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Jumps the camera without animation using a fixed 96 pixel padding, then reports the
     * resulting zoom through callback.
     */
    public void moveToRouteBounds(final ZoomCallback callback) {
        if (this.startPoint == null || this.map == null) {
            return;
        }
        try {
            final LatLngBounds buildBounds = buildBounds();
            this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds, 96));
            // The listener unregisters itself on the first finished camera change, so callback
            // fires once per call with the settled zoom and the same bounds used for the move;
            // with a null callback it just unregisters.
            this.map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    map.removeOnCameraChangeListener(this);
                    float zoom = cameraPosition.zoom;
                    if (callback != null) {
                        callback.onZoomChanged(zoom, buildBounds);
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Receives the zoom level reached after moveToRouteBounds and the bounds it framed.
     */
    public interface ZoomCallback {
        void onZoomChanged(float zoom, LatLngBounds latLngBounds);
    }
}
