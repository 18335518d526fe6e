/*
 * Lists rental stores near the driver, both on the map and in a list below it. The first location
 * fix with nonzero coordinates centres the camera and asks the presenter for stores once. The
 * presenter calls back showRentalCars, which refreshes the adapter and rebuilds the marker overlay
 * from cars. List rows and markers share positions: tapping a row zooms to that store and opens
 * its marker's info window, and the navigation button hands the store's coordinates and name to
 * the Gaode map app.
 */
package com.cyvetix.app.ui.activity.map.rental;

import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseMapActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.bean.RentalCarBean;
import com.cyvetix.app.ui.adpater.PoiRentalAdapter;

import java.util.ArrayList;
import java.util.List;

import app.map.RentalCarOverlay;
import app.rental.RentalCarView;
import app.util.MapNavigator;

/**
 * 司机租车：首次定位后查询附近门店，地图上按序号标出，下方列表可定位到门店或导航前往。
 */
public class RentalCarActivity extends BaseMapActivity<RentalCarPresenter> implements RentalCarView {

    /**
     * Backing list handed to both the adapter and the overlay, so a row position indexes the same
     * store in each.
     */
    public List<RentalCarBean> cars = new ArrayList<>();
    public PoiRentalAdapter adapter;
    public RentalCarOverlay overlay;
    /**
     * Guards the one-time store query; without it every location update would query again.
     */
    public boolean carsRequested;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rental_car;
    }

    @Override
    public int getMapViewId() {
        return R.id.map;
    }

    @Override
    public int getLocateButtonId() {
        return R.id.btn_locate;
    }

    @Override
    public RentalCarPresenter createPresenter() {
        return new RentalCarPresenter(this);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setTitle("司机租车");
        setLeftIconVisible(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PoiRentalAdapter(getContext(), cars);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RentalCarBean car = cars.get(position);
                // Zoom level 15 is fixed, whatever the current zoom is.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(car.getLatitude(), car.getLongitude()), 15));
                // The overlay stays null until stores have been shown at least once.
                Marker marker = overlay != null ? overlay.getMarker(position) : null;
                if (marker != null) {
                    marker.showInfoWindow();
                }
            }
        });
        adapter.setOnNaviClickListener(new PoiRentalAdapter.OnNaviClickListener() {
            @Override
            public void onNaviClick(int pos) {
                RentalCarBean car = cars.get(pos);
                MapNavigator.navigateWithGaodeMap(getContext(), car.getLatitude(), car.getLongitude(), car.getName());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMyLocationChange(Location location) {
        super.onMyLocationChange(location);
        // 门店按首次定位的位置查询一次
        if (!carsRequested && latitude != 0 && longitude != 0) {
            carsRequested = true;
            moveCamera(latitude, longitude);
            getPresenter().loadRentalCars(latitude, longitude);
        }
    }

    @Override
    public void showRentalCars(List<RentalCarBean> beans) {
        adapter.refresh(beans);
        // Old markers are removed before the new overlay is built, so a reload never leaves
        // duplicate pins.
        if (overlay != null) {
            overlay.removeMarkers();
        }
        overlay = new RentalCarOverlay(getContext(), aMap, cars);
        overlay.addMarkers();
        overlay.zoomToFit();
    }
}
