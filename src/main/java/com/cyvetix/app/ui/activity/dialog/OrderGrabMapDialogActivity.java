/*
 * Shows an incoming order as a full-screen grab dialog. initView fills the labels from the
 * OrderBean in the launch intent and records the start and end points. The map, set up from
 * onCreate, zooms to those points and asks AMap for a driving route, which is drawn when
 * onDriveRouteSearched answers. initData plays the alert sound, starts the presenter's
 * robbed-order listener and sends the first countdown message; CountdownHandler then ticks once a
 * second through a 3-second wait, with the grab area disabled, and a 15-second grab window before
 * closing the dialog. A tap on the grab area asks the presenter to grab the order; onGrabResult
 * closes the dialog whatever the answer, and onOrderRobbed closes it when the robbed id matches
 * this order.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderAddressInfoBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderFlightInfoBean;
import com.cyvetix.app.bean.OrderGrabbingBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.OrderPriceInfoItemBean;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.cyvetix.app.ui.adpater.OrderLabelInfoListAdapter;
import com.cyvetix.app.ui.adpater.OrderPriceInfoListAdapter;
import com.cyvetix.app.widget.chartview.ProgressRingChartView;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.gyf.immersionbar.ImmersionBar;

import app.map.DrivingRouteOverlay;
import app.util.AppUtils;
import app.util.ClickUtils;
import app.util.LogUtils;
import app.util.SoundPlayer;
import util.StringUtils;
import app.util2.AppConfig;
import app.util2.StatusUtil;
import ordergrab.OrderGrabView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements OrderGrabView so the presenter can report grab results and orders taken elsewhere
 * back to this screen.
 */
public class OrderGrabMapDialogActivity extends BaseActivity<OrderGrabDialogPresenter> implements OrderGrabView {

    @BindView(R.id.root_grab)
    View grabRoot;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.ttv_type)
    TagTextView ttvType;

    @BindView(R.id.ttv_order_id)
    TagTextView ttvOrderId;

    @BindView(R.id.tv_time)
    MarkTextView tvTime;

    @BindView(R.id.tv_start)
    MarkTextView tvStart;

    @BindView(R.id.tv_end)
    MarkTextView tvEnd;

    @BindView(R.id.root_flight)
    View flightRootView;

    @BindView(R.id.tv_flight_number)
    TextView tvFlightNumber;

    @BindView(R.id.ttv_flight_status)
    TagTextView ttvFlightStatus;

    @BindView(R.id.tv_flight_tip)
    TextView tvFlightTip;

    @BindView(R.id.rv_label)
    RecyclerView rvLabel;

    @BindView(R.id.rv_price)
    RecyclerView rvPrice;

    @BindView(R.id.ring_chart)
    ProgressRingChartView ringChartView;

    @BindView(R.id.tv_grab_time)
    TextView tvGrabTime;

    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Map controller taken from mapView, fetched once in initMap and reused for the camera moves
     * and the route overlay.
     */
    public AMap aMap;
    /**
     * Created in initMap; stays null when its constructor throws, and then no route is ever
     * requested.
     */
    public RouteSearch routeSearch;
    /**
     * Read from the "orderBean" intent extra in initView; the dialog closes at once when the extra
     * is missing.
     */
    public OrderBean orderBean;
    /**
     * Id of the order on screen; it is compared against robbed-order notices and sent with the
     * grab request.
     */
    public String orderId;
    public String orderType;
    /**
     * Set in initView only when the order has start or end info; planDriveRoute and
     * zoomToRouteBounds do nothing while either point is null.
     */
    public LatLonPoint startPoint;
    public LatLonPoint endPoint;
    /**
     * Route strategy from the order, passed unchanged as the mode of the driving query.
     */
    public int strategy;
    /**
     * Runs both countdown phases; its pending messages are dropped and the field is cleared in
     * onDestroy.
     */
    public CountdownHandler countdownHandler;

    /**
     * 启动抢单对话框
     *
     * @param context 上下文
     */
    public static void start(Context context, OrderBean bean) {
        // Brings the app forward first when it is in the background, so the dialog appears on top.
        if (App.getInstance().isBackground()) {
            AppUtils.bringAppToFront(context);
        }
        Intent intent = new Intent(context, OrderGrabMapDialogActivity.class);
        intent.putExtra("orderBean", bean);
        // NEW_TASK lets this start from a context that is not an Activity, such as a service or
        // the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onOrderRobbed(String oderIdTemp) {
        // Notices for other orders are ignored; only a notice for the order on screen closes the
        // dialog.
        if (orderId.equals(oderIdTemp)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_grab_map_dialog;
    }

    @Override
    public void initData() {
        // Starts the presenter listening for orders taken elsewhere; matching notices arrive in
        // onOrderRobbed.
        getPresenter().listenOrderRobbed();

        playGrabSound();

        // First tick of the 3-second wait: what 100 marks countdown messages, arg1 holds the phase
        // length and obj the seconds left. It is sent without delay so the ring and "3s" show at
        // once.
        countdownHandler = new CountdownHandler(this);
        Message msg = countdownHandler.obtainMessage();
        msg.what = 100;
        msg.arg1 = 3;
        msg.obj = 3;
        countdownHandler.sendMessage(msg);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void initView() {
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");

        // With no order in the intent there is nothing to show, so the dialog closes instead of
        // filling the views.
        if (orderBean == null) {
            finish();
            return;
        }

        final OrderInfoBean orderInfo = orderBean.getOrder_info();

        orderId = orderInfo.getOrder_id();
        orderType = orderInfo.getOrder_type();

        // The tag text joins platform, type name, and then the car type or, if that is empty, the
        // number, with spaces; e.g. platform "A", type "B", empty car type and number "4" give "A
        // B 4".
        String orderTypeNameText = orderInfo.getOrder_type_name();

        String platformText = orderInfo.getPlatform();
        if (!StringUtils.isEmpty(platformText)) {
            orderTypeNameText = platformText + " " + orderTypeNameText;
        }

        String carTypeNameText = orderInfo.getCar_type_name();
        String numberText = orderInfo.getNumber();
        if (!StringUtils.isEmpty(carTypeNameText)) {
            orderTypeNameText = orderTypeNameText + " " + carTypeNameText;
        } else if (!StringUtils.isEmpty(numberText)) {
            orderTypeNameText = orderTypeNameText + " " + numberText;
        }
        if (!StringUtils.isEmpty(orderTypeNameText)) {
            ttvType.setVisibility(View.VISIBLE);
            ttvType.setText(orderTypeNameText);

            // The tag colour comes from the bare type name only, not from the combined text.
            int bgId = StatusUtil.getOrderTypeColorResId(orderInfo.getOrder_type_name());
            int bgColor = getContext().getResources().getColor(bgId);
            ttvType.setColor(bgColor);
        } else {
            ttvType.setVisibility(View.GONE);
        }

        ttvOrderId.setText("No." + orderInfo.getOrder_id());

        // Prefers the system's expected booking time and falls back to the use time; with neither,
        // the time row is hidden.
        String expectText = orderInfo.getSys_expect_book_time();
        String timeText = orderInfo.getUse_time();
        if (StringUtils.isEmpty(expectText)) {
            if (!StringUtils.isEmpty(timeText)) {
                expectText = timeText;
            } else {
                expectText = "";
            }
        }
        if (!StringUtils.isEmpty(expectText)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setTextContent(expectText);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        OrderAddressInfoBean startInfoBean = orderBean.getStart_info();
        if (startInfoBean != null) {
            tvStart.setTextContent(startInfoBean.getAddress());
            // Without start info no start point is set, so neither the zoom nor the route search
            // runs.
            startPoint = new LatLonPoint(startInfoBean.getLatitude(), startInfoBean.getLongitude());
        }

        OrderAddressInfoBean endInfoBean = orderBean.getEnd_info();
        if (endInfoBean != null) {
            tvEnd.setTextContent(endInfoBean.getAddress());
            endPoint = new LatLonPoint(endInfoBean.getLatitude(), endInfoBean.getLongitude());
        }

        strategy = orderInfo.getStrategy();

        // 处理航班信息
        OrderFlightInfoBean flightInfoBean = orderInfo.getFlight_info();
        if (flightInfoBean != null) {
            flightRootView.setVisibility(View.VISIBLE);
            tvFlightNumber.setText(flightInfoBean.getNumber());
            ttvFlightStatus.setText(flightInfoBean.getStatus());
            tvFlightTip.setText(flightInfoBean.getTip());

            // Inside a shown flight block, each row hides on its own when its text is empty.
            tvFlightNumber.setVisibility(StringUtils.isEmpty(flightInfoBean.getNumber()) ? View.GONE : View.VISIBLE);
            ttvFlightStatus.setVisibility(StringUtils.isEmpty(flightInfoBean.getStatus()) ? View.GONE : View.VISIBLE);
            tvFlightTip.setVisibility(StringUtils.isEmpty(flightInfoBean.getTip()) ? View.GONE : View.VISIBLE);
        } else {
            flightRootView.setVisibility(View.GONE);
        }

        // 处理标签信息
        List<String> labelInfoList = orderBean.getLabel_info();
        if (labelInfoList != null && labelInfoList.size() > 0) {
            rvLabel.setVisibility(View.VISIBLE);

            // Labels flow left to right in rows, packed against the start edge.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvLabel.setLayoutManager(layoutManager);

            OrderLabelInfoListAdapter labelInfoListAdapter = new OrderLabelInfoListAdapter(getContext(), labelInfoList);
            rvLabel.setAdapter(labelInfoListAdapter);
        } else {
            rvLabel.setVisibility(View.GONE);
        }

        List<OrderPriceInfoItemBean> priceInfoList = orderBean.getPrice_info();
        if (priceInfoList != null && priceInfoList.size() > 0) {
            rvPrice.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvPrice.setLayoutManager(layoutManager);

            OrderPriceInfoListAdapter priceInfoListAdapter = new OrderPriceInfoListAdapter(getContext(), priceInfoList);
            rvPrice.setAdapter(priceInfoListAdapter);
        } else {
            rvPrice.setVisibility(View.GONE);
        }

        // The grab area starts disabled so taps do nothing during the 3-second wait;
        // CountdownHandler enables it when that wait reaches 0.
        grabRoot.setEnabled(false);
    }

    public final void initMap() {
        // Reuses an existing map controller; getMap relies on mapView.onCreate having run, which
        // onCreate does first.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // 设置地图控件
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); // 设置是否显示放大缩小按钮
        uiSettings.setRotateGesturesEnabled(false); // 设置地图是否可以手势旋转
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        /*
         * 设置定位小蓝点
         */
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(AppConfig.PRIMARY_COLOR);
        // Zero stroke width, so only the translucent fill marks the accuracy circle.
        myLocationStyle.strokeWidth(0.0f);
        myLocationStyle.radiusFillColor(AppConfig.PRIMARY_COLOR_TRANSLUCENT);
        myLocationStyle.myLocationType(0);
        // Location update interval in milliseconds.
        myLocationStyle.interval(3000);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true); // 设置此属性，true-显示定位层并且可以触发定位,false-隐藏定位层并不可以触发定位，默认是false

        // 设置定位监听
        aMap.setOnMyLocationChangeListener(new MyLocationListener());

        // Shows both endpoints straight away when both are known. Once a route arrives,
        // onDriveRouteSearched zooms again to the route's
        // span.
        zoomToRouteBounds();

        // If RouteSearch throws, routeSearch stays null and planDriveRoute is skipped, so the map
        // keeps the two-point zoom without a route line.
        try {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new RouteSearchListener());
            // The listener is set before the query because the answer comes back asynchronously
            // through RouteSearchListener.
            planDriveRoute();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public OrderGrabDialogPresenter createPresenter() {
        return new OrderGrabDialogPresenter(this);
    }

    @Override
    public void onGrabResult(OrderGrabbingBean grabbingBean) {
        if (grabbingBean != null) {
            final String orderId = grabbingBean.getOrder_id();
            final int isDetails = grabbingBean.getIs_details();
            final String msg = grabbingBean.getTip();

            // Success needs both a non-empty order id and is_details 1, and opens the serve screen
            // for that id; failure needs a tip and is_details 0 and shows the tip; any other
            // shape, or a null bean, closes without a message.
            if (!StringUtils.isEmpty(orderId) && isDetails == 1) {
                // 抢单成功
                showToastRes(R.string.success_grab_order);
                OrderServeActivity.start(this, orderId);
            } else if (!StringUtils.isEmpty(msg) && isDetails == 0) {
                // 抢单失败
                showToast(msg);
            }
        }

        // Closes in every case, so each dialog sends at most one grab request that gets answered.
        finish();
    }

    public class MyLocationListener implements AMap.OnMyLocationChangeListener {

        @Override
        public void onMyLocationChange(Location location) {

        }
    }

    /**
     * 规划驾车路线
     */
    public final void planDriveRoute() {
        if (startPoint == null || endPoint == null) {
            return;
        }

        // 构建起点、终点参数
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // 构建驾车路径搜索参数
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, strategy, null, null, "");
        // 启动异步路径规划驾车模式查询。
        routeSearch.calculateDriveRouteAsyn(query);
    }

    // 播放抢单提示音
    public final void playGrabSound() {
        final String filename = "ordercomer.mp3";
        // Queued on the shared SoundPlayer; stopSound in onDestroy stops it when the dialog goes
        // away.
        SoundPlayer.getInstance().enqueue(filename);
    }

    // 停止播放提示音
    public final void stopSound() {
        SoundPlayer.getInstance().stopPlayback();
    }

    // 缩放地图使起点和终点都可见
    public final void zoomToRouteBounds() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Reads the coordinates from orderBean again; start_info and end_info are non-null here
        // because startPoint and endPoint are only set when they are.
        LatLng startLatLng = new LatLng(
                orderBean.getStart_info().getLatitude(), orderBean.getStart_info().getLongitude()
        );
        LatLng endLatLng = new LatLng(
                orderBean.getEnd_info().getLatitude(), orderBean.getEnd_info().getLongitude()
        );
        builder.include(startLatLng);
        builder.include(endLatLng);
        final LatLngBounds bounds = builder.build();
        // 100 pixels of padding keep both points clear of the map edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * Only driving results are used, since planDriveRoute is the only query this activity sends.
     */
    public class RouteSearchListener implements RouteSearch.OnRouteSearchListener {

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // Non-success codes are only logged, and the map keeps the two-point zoom.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Draws only the first path AMap returns, with node icons hidden.
                        final DrivePath drivePath = result.getPaths().get(0);
                        if (drivePath == null) {
                            return;
                        }

                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                getContext(), aMap, drivePath,
                                result.getStartPos(), result.getTargetPos(), null
                        );
                        drivingRouteOverlay.setNodeIconVisible(false);
                        drivingRouteOverlay.setVisibleOnMap(true);
                        drivingRouteOverlay.addToMap();

                        // 缩放地图使路线可见
                        drivingRouteOverlay.zoomToSpan();
                    } else {
                        // A successful answer without any path tells the user there is no route.
                        showToastRes(R.string.no_route);
                    }
                } else {
                    showToastRes(R.string.no_route);
                }
            } else {
                LogUtils.logErrorWithTag(getLogTag(), "-----------onDriveRouteSearched--------------" + errorCode);
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    }

    @Override
    public String getLogTag() {
        return OrderGrabMapDialogActivity.class.getSimpleName();
    }

    @OnClick({R.id.iv_close, R.id.root_grab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.root_grab:
                // Drops a tap that comes too soon after the previous one, on top of ButterKnife's
                // own debouncing, so one tap sends one request.
                if (ClickUtils.isFastClick())
                    return;
                if (!StringUtils.isEmpty(orderId)) {
                    // The answer arrives in onGrabResult, which closes the dialog.
                    getPresenter().grabOrder(orderId);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The dialog theme has to be set before super.onCreate so it applies to the content
        // created there.
        setTheme(R.style.AppOrderGrabTheme);
        super.onCreate(savedInstanceState);
        // MapView gets its own onCreate before initMap calls getMap.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Map lifecycle calls are forwarded only while mapView is still bound.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.logErrorWithTag(getLogTag(), "////onDestroy////" + getLogTag());

        // Stops the alert sound even if it is still playing when the dialog closes.
        stopSound();

        if (countdownHandler != null) {
            // Drops any pending tick so no delayed message reaches this activity after it is
            // destroyed.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static with a weak reference, so delayed ticks do not keep a closed activity alive; ticks
     * that arrive after the activity is collected are ignored.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<OrderGrabMapDialogActivity> activityRef;

        public CountdownHandler(OrderGrabMapDialogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            final OrderGrabMapDialogActivity activity = activityRef.get();

            if (activity != null && msg.what == 100) {
                // Trace: in the 3-second phase obj goes 3, 2, 1, 0 and progress is 0, 33, 66, 100;
                // in the 15-second phase obj 14 gives 100*1/15 = 6.
                final int totalTime = msg.arg1;
                final int currentTime = (int) msg.obj;

                int progress = 100 * (totalTime - currentTime) / totalTime;
                activity.ringChartView.setProgress(progress);
                activity.tvGrabTime.setText(currentTime + "s");

                if (currentTime == 0) {
                    // arg1 tells the phases apart: 3 is the wait, and any other total is the grab
                    // window, whose end closes the dialog.
                    if (totalTime == 3) {
                        // 等待结束，开放抢单并开始 15 秒倒计时
                        activity.grabRoot.setEnabled(true);
                        activity.ringChartView.restart();
                        Message newMsg = activity.countdownHandler.obtainMessage();
                        newMsg.what = msg.what;
                        newMsg.arg1 = 15;
                        newMsg.obj = 15;
                        // Sent without delay, so "0s" is replaced by "15s" at once.
                        activity.countdownHandler.sendMessage(newMsg);
                    } else {
                        activity.finish();
                    }
                } else {
                    Message newMsg = activity.countdownHandler.obtainMessage();
                    newMsg.what = msg.what;
                    newMsg.arg1 = msg.arg1;
                    newMsg.obj = currentTime - 1;
                    // Each following tick comes one second later with the same total and one
                    // second less left.
                    activity.countdownHandler.sendMessageDelayed(newMsg, 1000);
                }
            }
        }
    }
}
