/*
 * Builds map overlays for a DrivePath on top of RouteOverlay. The constructor flattens every
 * step's polyline into the base point list. addToMap then adds either a traffic-colored line with
 * one color per point or the base textured line, followed by endpoint and waypoint markers. The
 * flags must be set before addToMap, because only that call reads them. setTransparency and
 * setVisibleOnMap act on lines and markers that are already on the map.
 */
package app.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

import app.util.PointConverter;

/**
 * 一条驾车规划路线（DrivePath）的图层。draw() 与 RouteOverlay 相同（纹理线 + 途经点与起终点标记）；
 * addToMap() 另画：colorful 时按路况分段着色，否则纹理线；showMarkers 时加起终点；nodeIconVisible 时给途经点加图标。
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public final DrivePath drivePath;
    public final List<LatLonPoint> throughPoints;
    /**
     * Read only inside addToMap; changing it afterwards doesn't add or remove waypoint markers
     * already drawn.
     */
    public boolean nodeIconVisible = true;
    /**
     * When true, addToMap draws the TMC status-colored line instead of the base route line.
     */
    public boolean colorful;
    public boolean showMarkers = true;
    /**
     * refreshDetails applies this to every drawn polyline; it starts fully opaque at 1.0.
     */
    public float transparency = 1.0f;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        // super needs the flattened points, so toLatLngs runs before this class's fields are set;
        // a null drivePath throws here.
        super(context, aMap, start, end, toLatLngs(drivePath));
        this.drivePath = drivePath;
        this.throughPoints = throughPoints;
    }

    /**
     * Concatenates each step's polyline points in step order, converting every point to LatLng,
     * with no deduplication.
     */
    private static List<LatLng> toLatLngs(DrivePath drivePath) {
        List<LatLng> points = new ArrayList<>();
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(PointConverter.toLatLng(point));
            }
        }
        return points;
    }

    public void setNodeIconVisible(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setNodeIconVisibility(boolean visible) {
        setNodeIconVisible(visible);
    }

    public void setColorful(boolean colorful) {
        this.colorful = colorful;
    }

    public void setShowMarkers(boolean showMarkers) {
        this.showMarkers = showMarkers;
    }

    /**
     * 线和所有标记一起显示或隐藏。
     */
    public void setVisibleOnMap(boolean visible) {
        // Each endpoint marker may be null, so it is checked before it is toggled.
        setMarkersVisible(visible);
        for (Polyline polyline : polylines) {
            polyline.setVisible(visible);
        }
        if (startMarker != null) {
            startMarker.setVisible(visible);
        }
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        // Reapplied at once, so changing the value after addToMap also updates lines already on
        // the map.
        refreshDetails();
    }

    /**
     * 把当前透明度重新应用到已画出的线上。
     */
    public void refreshDetails() {
        for (Polyline polyline : polylines) {
            polyline.setTransparency(transparency);
        }
    }

    @Override
    public void addEndpointMarkers() {
        // With showMarkers false, this hook adds no start or end marker wherever the base calls
        // it.
        if (showMarkers) {
            super.addEndpointMarkers();
        }
    }

    public void addToMap() {
        // Without a map, nothing is drawn and no state changes.
        if (map == null) {
            return;
        }
        if (colorful) {
            // colorValues gives one color per point, so buildTrafficOptions keeps its points and
            // colors lists the same length.
            addPolyline(buildTrafficOptions());
        } else {
            // Non-colorful path: fills the base route options with the flattened points, then adds
            // the line.
            createRouteOptions();
            mRouteOverlayOptions.addAll(pointList);
            addRoutePolyline();
        }
        addEndpointMarkers();
        if (nodeIconVisible && throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                // Each waypoint marker takes the base visible flag as it stands at creation time.
                addMarker(new MarkerOptions().position(PointConverter.toLatLng(point)).icon(getWaypointIcon()).visible(visible));
            }
        }
        // Applies the current transparency to the lines just added.
        refreshDetails();
    }

    public void zoomToSpan() {
        zoomToRoute();
    }

    /**
     * For each step, every point of each TMC segment gets that segment's status color. For
     * example, a step whose TMCs are "畅通" then "拥堵" yields #2BB24C points followed by #F31D2E
     * points.
     */
    private PolylineOptions buildTrafficOptions() {
        List<LatLng> points = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (DriveStep step : drivePath.getSteps()) {
            List<TMC> tmcs = step.getTMCs();
            // A step without TMC data falls back to its own polyline in the base route color, so
            // no part of the route is dropped.
            if (tmcs == null || tmcs.isEmpty()) {
                for (LatLonPoint point : step.getPolyline()) {
                    points.add(PointConverter.toLatLng(point));
                    colors.add(getRouteColor());
                }
                continue;
            }
            for (TMC tmc : tmcs) {
                int color = trafficColor(tmc.getStatus());
                for (LatLonPoint point : tmc.getPolyline()) {
                    points.add(PointConverter.toLatLng(point));
                    colors.add(color);
                }
            }
        }
        return new PolylineOptions().addAll(points).colorValues(colors).width(getRouteWidth());
    }

    /**
     * Maps the four known status strings to fixed colors; any other status, including null, falls
     * back to the base route color.
     */
    private int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.parseColor("#2BB24C");
        } else if ("缓行".equals(status)) {
            return Color.parseColor("#FFBA00");
        } else if ("拥堵".equals(status)) {
            return Color.parseColor("#F31D2E");
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#A8090F");
        }
        return getRouteColor();
    }
}
