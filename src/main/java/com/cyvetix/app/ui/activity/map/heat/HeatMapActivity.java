/*
 * Shows a heat layer of points on the map. refreshData fetches the point list for the current user
 * and turns each bean into a LatLng in points, and showHeatMap then builds a tile provider from
 * that list. The reply and the map load can finish in either order, so both onSuccess and
 * onMapLoaded call showHeatMap, and whichever comes second actually draws. The first usable
 * location fix moves the camera once.
 */
package com.cyvetix.app.ui.activity.map.heat;

import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseMapActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.HeatLatLngBean;

import java.util.ArrayList;
import java.util.List;

import app.api.DriveApi;
import app.util.AppPrefs;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 热力图：地图上以热力图层显示订单热点（DriveApi.getHeatMap），首次定位后移到当前位置。
 */
public class HeatMapActivity extends BaseMapActivity<BaseRxPresenter<BaseView>> {

    public List<LatLng> points = new ArrayList<>();
    public TileOverlay heatOverlay;
    /**
     * Set on the first fix with nonzero coordinates, so later location updates no longer pull the
     * camera back.
     */
    public boolean located;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heat_map;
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
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setTitle("热力图");
        setLeftIconVisible(true);
    }

    @Override
    public void refreshData() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getHeatMap(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<List<HeatLatLngBean>>(this) {
                    @Override
                    public void onSuccess(List<HeatLatLngBean> list) {
                        // Replaces rather than appends, so a repeated load never duplicates
                        // points; a null list leaves points empty and nothing is drawn.
                        points.clear();
                        if (list != null) {
                            for (HeatLatLngBean bean : list) {
                                points.add(new LatLng(bean.getLatitude(), bean.getLongitude()));
                            }
                        }
                        showHeatMap();
                    }
                });
    }

    /**
     * 地图在首次 onResume 才创建，数据先到时等地图加载完成再画
     */
    public final void showHeatMap() {
        // With no points it returns early and leaves any layer already on the map untouched.
        if (aMap == null || points.isEmpty()) {
            return;
        }
        // Removes the previous layer so that a reload does not stack two heat overlays.
        if (heatOverlay != null) {
            heatOverlay.remove();
        }
        HeatmapTileProvider provider = new HeatmapTileProvider.Builder().data(points).build();
        heatOverlay = aMap.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
    }

    @Override
    public void onMapLoaded() {
        showHeatMap();
    }

    @Override
    public void onMyLocationChange(android.location.Location location) {
        super.onMyLocationChange(location);
        // A zero latitude or longitude counts as no fix yet.
        if (!located && latitude != 0 && longitude != 0) {
            located = true;
            moveCamera(latitude, longitude);
        }
    }
}
