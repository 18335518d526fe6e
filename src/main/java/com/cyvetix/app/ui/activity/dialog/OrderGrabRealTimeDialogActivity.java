/*
 * Shows a newly pushed real-time order as a dialog-styled screen with a map, a 15-second countdown
 * ring and a grab button. launch puts the order into the intent, and initView reads the order id
 * and pickup point from it, closing the screen when the order, its info or its start address is
 * missing. initData plays an alert and starts CountdownHandler, which ticks once a second and
 * closes the screen at zero. Once the map loads, the camera centres on the pickup point beneath
 * the overlay's centre, and every location fix starts a driving-distance query whose result fills
 * tvDes. A grab goes through the presenter, and its reply arrives in onOrderGrabbed, which always
 * closes the screen.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderAddressInfoBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderGrabbingBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.cyvetix.app.widget.chartview.ProgressRingChartView;
import com.cyvetix.app.widget.rc.ZheZhaoCengView2;
import com.gyf.immersionbar.ImmersionBar;

import app.util.PointConverter;
import util.StringUtils;
import app.util.LogUtils;
import app.util.SoundPlayer;
import app.util.AppUtils;
import util.DensityUtils;
import app.util2.AppConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import contract.IOrderGrabRealTimeView;

public class OrderGrabRealTimeDialogActivity extends BaseActivity<OrderGrabRealTimeDialogPresenter> implements IOrderGrabRealTimeView {

    @BindView(R.id.zhezhaoceng2)
    ZheZhaoCengView2 zheZhaoCengView2;
    @BindView(R.id.ringchartview)
    ProgressRingChartView ringChartView;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_grab)
    Button btnGrab;
    @BindView(R.id.map)
    MapView mapView;
    @BindString(R.string.order_real_time_grab)
    String grabText;
    /**
     * Fetched only once in initMap, and used by every map listener below.
     */
    public AMap aMap;
    /**
     * Stays null if its constructor throws in initMap, and calculateDistance then does nothing.
     */
    public DistanceSearch distanceSearch;
    /**
     * Replaced on each location fix, before calculateDistance reads it.
     */
    public LatLonPoint originPoint;
    /**
     * Set in initView from the order's start address, and read by MapLoadedListener and
     * calculateDistance.
     */
    public LatLonPoint destPoint;
    public String orderId;
    /**
     * Nulled in onDestroy after its pending messages are removed.
     */
    public CountdownHandler handler;
    /**
     * Null until the map has loaded, which is why bounceMarker checks it.
     */
    public Marker centerMarker;
	
    /**
     * If the app is in the background, it is brought to the front before the screen opens.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen. The bean
     * travels as a Serializable extra under "orderBean", which is the key initView reads.
     */
    public static void launch(Context context, OrderBean bean) {
        if (App.getInstance().isBackground()) {
            AppUtils.bringAppToFront(context);
        }
        Intent intent = new Intent(context, OrderGrabRealTimeDialogActivity.class);
        intent.putExtra("orderBean", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
	
    @Override
    public int getLayoutId() {
        return R.layout.order_grab_real_time_dialog;
    }

    @Override
    public void initData() {
        // The alert sound is queued before the countdown starts, and stopGrabSound halts it in
        // onDestroy.
        playGrabSound();
        handler = new CountdownHandler(this);
        Message msg = handler.obtainMessage();
        msg.what = 100;
		
        // The first tick is sent at once with 15, so the button shows "(15s)" and the ring shows
        // 0% right away.
        int second = 15;
        msg.obj = second;
        handler.sendMessage(msg);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarColor(R.color.colorPrimary)
            .init();
    }

    @Override
    public void initView() {
        // This flag is set whenever the order, its info or its start address is null. An empty
        // address only leaves the text unset and does not close the screen.
        boolean isDestroy = false;
        Intent intent = getIntent();
        OrderBean orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        if (orderBean != null) {
            OrderInfoBean infoBean = orderBean.getOrder_info();
            if (infoBean != null) {
                orderId = infoBean.getOrder_id();
                OrderAddressInfoBean addressInfoBean = orderBean.getStart_info();
                if (addressInfoBean != null) {
                    String address = addressInfoBean.getAddress();
                    if (!StringUtils.isEmpty(address)) {
                        tvAddress.setText(address);
                    }
                    destPoint = new LatLonPoint(addressInfoBean.getLatitude(), addressInfoBean.getLongitude());
                } else {
                    isDestroy = true;
                }
            } else {
                isDestroy = true;
            }
        } else {
            isDestroy = true;
        }
        //数据完整性判断
        if (isDestroy) {
            finish();
        }
    }

    @OnClick({R.id.zhezhaoceng2, R.id.btn_grab, R.id.btn_close})
    public void onClick(View view) {
        // The overlay tap opens the order's service screen without grabbing. The countdown keeps
        // running while a grab request is pending, so the screen can still close at zero before
        // the reply comes.
        switch (view.getId()) {
            case R.id.btn_grab:
                //请求抢单
                getPresenter().requestGrab(orderId);
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.zhezhaoceng2:
                OrderServeActivity.start(this, orderId);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getLogTag() {
        return OrderGrabRealTimeDialogActivity.class.getSimpleName();
    }

    @Override
    public OrderGrabRealTimeDialogPresenter createPresenter() {
        return new OrderGrabRealTimeDialogPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the dialog style applies when the content
        // is inflated. mapView is used right after super.onCreate, so the views must already be
        // bound by then.
        setTheme(R.style.Dialog2);
        super.onCreate(savedInstanceState);
        //必须要写
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    public final void initMap() {
        // Guarded so that a repeated call reuses the existing map object.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);/*隐藏放大缩小按钮*/
        uiSettings.setRotateGesturesEnabled(false);/*设置旋转手势*/
        uiSettings.setTiltGesturesEnabled(false);/*设置倾斜手势*/
        uiSettings.setMyLocationButtonEnabled(false);/*地图显示隐藏默认定位按钮*/
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_point));//设置定位点图标
        myLocationStyle.anchor(0.5f, 0.5f);//比例，中心点偏移量
        myLocationStyle.strokeColor(AppConfig.PRIMARY_COLOR);/*设置定位点坐标周围圆形的边框颜色*/
        myLocationStyle.strokeWidth(0);/*设置定位点坐标周围圆形的边框宽度*/
        myLocationStyle.radiusFillColor(AppConfig.PRIMARY_COLOR_TRANSLUCENT);/*设置定位点坐标周围圆形的填充颜色*/
        myLocationStyle.myLocationType(0);/*设置定位模式*/
        // With this interval, every location fix it produces reaches MyLocationListener and starts
        // a new distance query.
        myLocationStyle.interval(3000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.setOnMyLocationChangeListener(new MyLocationListener());
        aMap.setOnMapLoadedListener(new MapLoadedListener());
        aMap.addOnCameraChangeListener(new CameraChangeListener());
        // DistanceSearch can throw AMapException when it is built. The exception is only printed,
        // so the screen keeps working without any distance text.
        try {
            distanceSearch = new DistanceSearch(this);
            distanceSearch.setDistanceSearchListener(new DistanceResultListener());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderGrabbed(OrderGrabbingBean bean) {
        // bean is null when the presenter reports a failure. Only two cases react: is_details 1
        // with a non-empty id shows a toast and opens the service screen, and is_details 0 with a
        // non-empty tip shows that tip. Any other reply closes the screen silently.
        if (bean != null) {
            String orderId = bean.getOrder_id();
            int isDetails = bean.getIs_details();
            String tip = bean.getTip();
            if (!StringUtils.isEmpty(orderId) && isDetails == 1) {
                showToastRes(R.string.order_real_time_grab_tip);
                OrderServeActivity.start(this, orderId);
            } else if (!StringUtils.isEmpty(tip) && isDetails == 0) {
                showToast(tip);
            }
        }
        finish();
    }

    public final void calculateDistance() {
        if (distanceSearch == null) {
            return;
        }
        // The query has one origin, which is why DistanceResultListener reads only the first
        // result. The search runs asynchronously and reports back through DistanceResultListener.
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> originPoints = new ArrayList<>();
        originPoints.add(originPoint);
        query.setOrigins(originPoints);
        query.setDestination(destPoint);
        //查询驾车
        query.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
        distanceSearch.calculateRouteDistanceAsyn(query);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //return true阻止dialog关闭
                return true;
            default:
                break;
        }
        // Every key other than Back keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        //必须要写
        if (mapView != null) {
            // Forwarded after super.onResume, while onPause forwards before super.onPause, so the
            // map is active only while the activity is.
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        //必须要写
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //必须要写
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // All pending countdown messages are removed here, so no tick can touch views or the
        // nulled handler after the activity is destroyed.
        stopGrabSound();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The class is static and holds the activity only weakly, so a queued delayed message does not
     * keep a closed activity alive. A tick whose activity has been collected is ignored.
     */
    public static class CountdownHandler extends Handler {

        public WeakReference<OrderGrabRealTimeDialogActivity> activityRef;

        public CountdownHandler(OrderGrabRealTimeDialogActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final OrderGrabRealTimeDialogActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        int second = (int) msg.obj;
                        // Integer math maps the remaining seconds to a percentage: 15 gives 0, 10
                        // gives 5*100/15 = 33, and 0 gives 100.
                        activity.ringChartView.setProgress((15 - second) * 100 / 15);
                        // Ticks run from 15 down to 0, which is 16 ticks about 15 seconds apart
                        // end to end, and the last one closes the screen without a grab.
                        if (second == 0) {
                            activity.btnGrab.setText(activity.grabText);
                            activity.finish();
                        } else {
                            activity.btnGrab.setText(activity.grabText + "(" + second + "s)");
                            // Each tick schedules the next one 1000 ms later with one second less,
                            // so only one countdown message is pending at a time.
                            Message nextMsg = activity.handler.obtainMessage();
                            nextMsg.what = msg.what;
                            nextMsg.obj = (second - 1);
                            activity.handler.sendMessageDelayed(nextMsg, 1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public class CameraChangeListener implements AMap.OnCameraChangeListener {

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Every finished camera move, including the initial jump to the pickup point, re-runs
            // the marker bounce.
            bounceMarker();
        }
    }

    public class MapLoadedListener implements AMap.OnMapLoadedListener {

        @Override
        public void onMapLoaded() {
            //地图加载完成后，将遮罩层的中心设为地图中心点
            aMap.setPointToCenter(zheZhaoCengView2.getCenterX(), zheZhaoCengView2.getCenterY());
            addCenterMarker();
            // Zoom 14 is applied together with the pickup coordinates, which come from destPoint
            // as set in initView.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(destPoint.getLatitude(), destPoint.getLongitude()), 14.0f));
        }
    }

    public class MyLocationListener implements AMap.OnMyLocationChangeListener {

        @Override
        public void onMyLocationChange(Location location) {
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Coordinates are logged at error level on every fix.
                LogUtils.logErrorWithTag(getLogTag(), "----OnMyLocationChangeListener----onMyLocationChange----" + latitude + "," + longitude);
                originPoint = new LatLonPoint(latitude, longitude);
                calculateDistance();
            }
        }
    }

    public class DistanceResultListener implements DistanceSearch.OnDistanceSearchListener {

        @Override
        public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
            // 1000 is the success code of the AMap search services, and any other code is only
            // logged.
            if (errorCode == 1000) {
                List<DistanceItem> distanceResults = distanceResult.getDistanceResults();
                if (distanceResults == null) {
                    return;
                }
                // Distance and duration are truncated to int before formatting. The two formatted
                // strings are joined with no separator and follow the "距您" prefix.
                int distance = (int) distanceResults.get(0).getDistance();
                int duration = (int) distanceResults.get(0).getDuration();
                String info = PointConverter.formatDistance(distance) + PointConverter.formatDuration(duration);
                tvDes.setText("距您" + info);
            } else {
                LogUtils.logErrorWithTag(getLogTag(), "------OnDistanceSearchListener------onDistanceSearched----" + errorCode);
            }
        }
    }

    public final void addCenterMarker() {
        // The marker is pinned to the screen pixel of the current camera target, so it stays fixed
        // while the map pans beneath it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        centerMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_center_marker)));
        //设置Marker在屏幕上,不跟随地图移动
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    public void bounceMarker() {
        if (centerMarker != null) {
            final LatLng latLng = centerMarker.getPosition();
            // The target is taken 25dp above the marker's screen position and converted back to a
            // map coordinate, because TranslateAnimation takes a LatLng.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DensityUtils.dp2px(this, 25.0f);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            TranslateAnimation animation = new TranslateAnimation(target);
            // Over one run the curve rises quickly and then eases: input 0 gives 0, 0.25 gives
            // 0.375 and 0.5 gives the peak of 0.5. On the second half it falls back: 0.75 gives
            // about 0.067 and 1 gives 0. The marker therefore rises about half the 25dp and lands
            // back at its start.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            animation.setRepeatMode(1);
            animation.setRepeatCount(5);
            //设置动画
            centerMarker.setAnimation(animation);
            //开始动画
            centerMarker.startAnimation();
        }
    }

    /**
     * 新订单语音播报
     */
    public final void playGrabSound() {
        SoundPlayer.getInstance().enqueue("orderreal.mp3");
    }

    /**
     * 停止播报
     */
    public final void stopGrabSound() {
        SoundPlayer.getInstance().stopPlayback();
    }

}
