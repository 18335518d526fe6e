/*
 * Base activity that hosts an AMap MapView and follows the device location on it. onCreate finds
 * the map view and hands it the saved state. The first onResume fetches the AMap, turns off zoom,
 * rotate, tilt and the built-in location button, wires an optional locate button, and installs the
 * location style with this class as location-change and map-loaded listener. Location callbacks
 * keep latitude and longitude current, and the locate button moves the camera there at zoom 15.
 * Pause, resume, destroy and save-state calls are passed on to the map view, and the state view is
 * switched off.
 */
package com.cyvetix.app.base;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.gyf.immersionbar.ImmersionBar;

import app.util.LogUtils;

import constant.AppColors;

/**
 * 继承实现高德地图效果
 *
 */
public abstract class BaseMapActivity<P extends BaseRxPresenter> extends BaseStateActivity<P> implements AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener {

    @Override
    public String getLogTag() {
        return BaseMapActivity.class.getSimpleName();
    }

    @Override
    public boolean isStateViewEnabled() {
        // State views are disabled for map pages, which is why onStateRetry is left empty.
        return false;
    }

    @Override
    public void onStateRetry() {
    }

    @IdRes
    public abstract int getMapViewId();

    public AMap aMap;
    public MapView mapView;

    /**
     * 定位更新
     */
    public double longitude;
    public double latitude;

    /**
     * 定位按钮
     */
    public ImageView locateButton;

    @IdRes
    public abstract int getLocateButtonId();

    /**
     * Layout holding the map view, inflated into the page's content area; 0 when the page's own
     * layout holds the map view.
     */
    public int getMapLayoutId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        // The content layout is whatever getMapLayoutId returns, so a subclass that inflates the
        // map into the content area overrides only getMapLayoutId.
        return getMapLayoutId();
    }

    /**
     * 地图是否加载完成
     */
    public boolean isMapLoaded;

    /**
     * 定位蓝点展现模式
     */
    public int locationStyleType = 5;

    /**
     * 定位间隔，毫秒
     */
    public int locationInterval = 3000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMapViewId must name a MapView that exists once super.onCreate returns; otherwise
        // mapView is null and the next line fails.
        mapView = findViewById(getMapViewId());
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume builds the map and location style while aMap is still null. Every
        // resume forwards onResume to the map view.
        if (aMap == null) {
            initMap();
            // setupLocationStyle uses the aMap that initMap has just assigned, so these two calls
            // must stay in this order.
            setupLocationStyle();
        }
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 初始化地图配置
     */
    public void initMap() {
        if (aMap == null) {
            // After the first call the same AMap is reused, and later calls only re-apply the UI
            // settings.
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        // 缩放按钮：不允许显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        // 旋转手势：不支持旋转手势功能
        uiSettings.setRotateGesturesEnabled(false);
        // 俯仰角手势：不支持俯仰角手势功能
        uiSettings.setTiltGesturesEnabled(false);
        // 我的位置按钮：不允许显示回到我的位置按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 设置logo位置
        uiSettings.setLogoPosition(0);
        // 如果没有传入LocateButtonId，则不设置LocateButton
        if (getLocateButtonId() != 0) {
            // A locate button id other than 0 must exist in the layout, or the listener setup
            // below fails on a null view.
            locateButton = findViewById(getLocateButtonId());
            // 设置LocateButton点击监听事件
            locateButton.setOnClickListener(this::onLocateClick);
            // 监听控件的宽高
            locateButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 获取按钮的宽
                    int width = locateButton.getWidth();
                    // 获取按钮高
                    int height = locateButton.getHeight();
                    // After getLocationOnScreen, index 0 holds the button's left x and index 1 its
                    // top y, in screen pixels.
                    int[] rules = new int[2];
                    // 获取按钮的左上角的坐标
                    locateButton.getLocationOnScreen(rules);
                    int navigationBarHeight = ImmersionBar.getNavigationBarHeight(getContext());
                    // 设置logo边距
                    uiSettings.setLogoLeftMargin(rules[0] * 2 + width);
                    // The left margin, x·2 + width, puts the logo one x-gap to the right of the
                    // button; with x = 30 and width = 100 it is 160. The bottom margin is screen
                    // height minus navigation bar, button height and button top. For example, 2000
                    // − 100 − 120 − 1600 = 180, the gap between the button's bottom edge and the
                    // navigation bar.
                    uiSettings.setLogoBottomMargin(App.screenHeight - navigationBarHeight - height - rules[1]);
                    // The listener is removed after the first layout pass, so the margins come
                    // from the first measured size and position only.
                    locateButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * 设置定位样式
     */
    public void setupLocationStyle() {
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设置定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_point));
        // 设置定位标锚
        myLocationStyle.anchor(0.5f, 0.5f);
        // 设置定位圈边框颜色
        myLocationStyle.strokeColor(AppColors.PRIMARY_COLOR);
        // 设置定位圈边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置定位圈色彩
        myLocationStyle.radiusFillColor(AppColors.PRIMARY_COLOR_TRANSLUCENT);
        // 设置定位描述类型
        myLocationStyle.myLocationType(locationStyleType);
        // 设置定位刷新时间
        myLocationStyle.interval(locationInterval);
        // locationStyleType and locationInterval are read only here, so a subclass must set them
        // before the first onResume for them to take effect.
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置定位可见
        aMap.setMyLocationEnabled(true);
        // 设置定位监听
        aMap.setOnMyLocationChangeListener(this);
        // 监听地图所有的图块加载完成后回调接口
        aMap.setOnMapLoadedListener(this);
    }

    /**
     * 移动地图
     */
    public void moveCamera(double latitude, double longitude) {
        LogUtils.logErrorWithTag(getLogTag(), "BaseMapActivity####moveCamera####latitude=" + latitude + "=longitude=" + longitude + "=isMapLoaded=" + isMapLoaded);
        // Zero in either coordinate counts as no fix yet, so a locate click before the first
        // location update leaves the camera where it is.
        if (latitude != 0 && longitude != 0) {
            // 给地图设置新的定位地址
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15);
            aMap.moveCamera(cameraUpdate);
            // isMapLoaded turns true only after a camera move succeeds here; onMapLoaded leaves it
            // untouched.
            isMapLoaded = true;
        }
    }

    /**
     * locateButton点击事件，移动到当前位置
     */
    private void onLocateClick(View v) {
        // This uses the last coordinates stored by onMyLocationChange, which are both 0 until a
        // location arrives.
        moveCamera(latitude, longitude);
    }

    //--------------------定位监听接口-----------------------------//

    /**
     * 监听到位置回调
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 更新当前地址
        if (location != null) {
            // A null location keeps the previous coordinates.
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    /**
     * 监听地图加载完成
     */
    @Override
    public void onMapLoaded() {
    }

}
