/*
 * Places one marker per rental car on an AMap, with numbered icons for the first ten cars and a
 * shared icon after that. addMarkers walks cars in order, storing each marker in markers and its
 * car index as the marker object. A tapped marker can therefore be mapped back to its car through
 * indexOfMarker or getObject. removeMarkers clears both the map and the list, and zoomToFit frames
 * all cars.
 */
package app.map;

import com.cyvetix.app.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cyvetix.app.bean.RentalCarBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RentalCarOverlay {
    public AMap map;
    public Context context;
    public List<RentalCarBean> cars;
    public ArrayList<Marker> markers = new ArrayList<>();

    // 编号图标的资源id (索引0-9)
    public static int[] iconResIds = {
        R.mipmap.map_num_0,
        R.mipmap.map_num_1,
        R.mipmap.map_num_2,
        R.mipmap.map_num_3,
        R.mipmap.map_num_4,
        R.mipmap.map_num_5,
        R.mipmap.map_num_6,
        R.mipmap.map_num_7,
        R.mipmap.map_num_8,
        R.mipmap.map_num_9
    };

    public RentalCarOverlay(Context context, AMap map, List<RentalCarBean> cars) {
        this.context = context;
        this.map = map;
        this.cars = cars;
    }

    /**
     * 从资源加载图标
     */
    public BitmapDescriptor getIconDescriptor(int index) {
        // Index 3 picks map_num_3 and index 12 picks map_num_more; a negative index throws. A new
        // bitmap is decoded on every call.
        int resId;
        if (index < 10) {
            // 索引 0-9 使用编号图标
            resId = iconResIds[index];
        } else {
            // 索引 >= 10 使用通用图标
            resId = R.mipmap.map_num_more;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Includes every car's position, so cars must be non-null.
     */
    public final LatLngBounds buildBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < this.cars.size(); i++) {
            builder.include(new LatLng(this.cars.get(i).getLatitude(), this.cars.get(i).getLongitude()));
        }
        return builder.build();
    }

    /**
     * i must be a valid index into cars; the position, title, snippet and icon all come from that
     * same car.
     */
    public final MarkerOptions createMarkerOptions(int i) {
        return new MarkerOptions()
                .position(new LatLng(this.cars.get(i).getLatitude(), this.cars.get(i).getLongitude()))
                .title(getCarName(i))
                .snippet(getDescription(i))
                .icon(getIconDescriptor(i));
    }

    /**
     * Linear scan by equals; returns -1 for a marker this overlay did not add or has already
     * dropped in removeMarkers.
     */
    public int indexOfMarker(Marker marker) {
        for (int i = 0; i < this.markers.size(); i++) {
            if (this.markers.get(i).equals(marker)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Out-of-range indexes, including -1 from indexOfMarker, give null instead of throwing.
     */
    public Marker getMarker(int i) {
        if (i >= 0 && i < this.markers.size()) {
            return this.markers.get(i);
        }
        return null;
    }

    /**
     * A failure part-way is printed and swallowed, leaving the markers added so far. Calling again
     * without removeMarkers appends a second set, so list positions from cars.size() onward no
     * longer equal car indexes.
     */
    public void addMarkers() {
        try {
            if (this.cars != null) {
                for (int i = 0; i < this.cars.size(); i++) {
                    Marker addMarker = this.map.addMarker(createMarkerOptions(i));
                    addMarker.setObject(Integer.valueOf(i));
                    this.markers.add(addMarker);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public String getDescription(int i) {
        return this.cars.get(i).getDescribe();
    }

    public String getCarName(int i) {
        return this.cars.get(i).getName();
    }

    /**
     * Removes from the map and empties markers, so a later addMarkers starts again at index 0.
     */
    public void removeMarkers() {
        Iterator<Marker> it = this.markers.iterator();
        while (it.hasNext()) {
            it.next().remove();
        }
        this.markers.clear();
    }

    /**
     * Does nothing for a null or empty list or a missing map. A single car is centred at a fixed
     * zoom of 18, since bounds around one point have no extent; two or more cars are framed with
     * 100 pixel padding.
     */
    public void zoomToFit() {
        try {
            if (this.cars != null && this.cars.size() > 0) {
                if (this.map == null) {
                    return;
                }
                if (this.cars.size() == 1) {
                    this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.cars.get(0).getLatitude(), this.cars.get(0).getLongitude()), 18.0f));
                } else {
                    this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 100));
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
