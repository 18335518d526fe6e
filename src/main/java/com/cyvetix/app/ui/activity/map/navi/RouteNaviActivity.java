/*
 * Runs AMap turn-by-turn navigation for a ride order and moves the order through its statuses from
 * a slide button. initData reads the launch extras. updateNaviData picks the target from statusId:
 * the order start for status 90 or when there is no order, and the order end for status 6.
 * onInitNaviSuccess then adds waypoints and markers and calculates the drive route, and
 * onCalculateRouteSuccess starts navigation. Releasing the slide runs
 * checkRecordPermissionAndRun(true), which may pass through phone-tail verification and a
 * confirmation dialog before reportOrderStatus sends statusNextId. The reply reaches
 * onOrderStatusChanged, which shifts the statuses forward and applies the new one through
 * handleCurrentStatus; that step starts or stops the tracking and TTS services, whose open flags
 * live in AppPrefs, and status 7 leads on to the charge or settlement screens.
 */
package com.cyvetix.app.ui.activity.map.navi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseNaviActivity;
import com.cyvetix.app.bean.LocationBean;
import com.cyvetix.app.bean.NaviDataBean;
import com.cyvetix.app.bean.NaviLocationBean;
import com.cyvetix.app.bean.NaviRequestBean;
import com.cyvetix.app.bean.NaviRoadConditionBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderStatusBean;
import com.cyvetix.app.bean.WaypointInfoBean;
import com.cyvetix.app.location.service.MyTrackService;
import com.cyvetix.app.location.service.MyTrackUploadService;
import com.cyvetix.app.service.RouteService;
import com.cyvetix.app.service.TTSService;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeCharterActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeRealActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeSettlementActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeTollActivity;
import com.cyvetix.app.ui.activity.order.verify.PhoneTailVerifyActivity;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.dialog.CommonDialog;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.MarkerBitmapUtils;
import app.util.LogUtils;
import app.util.NumberUtils;
import app.util.PermissionHelper;
import app.util.PointConverter;
import util.StringUtils;
import app.util.VersionUtils;

import contract.RouteNaviView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.CommonDialogListener;

/**
 * The fields used but not declared here are inherited: aMapNavi, naviView, endPoint, startPoint,
 * the endPoints and startPoints lists, retainDistance, retainTime, naviIndex, routeState, pathId,
 * trafficStatuses, coordList, naviLocation and isTtsEnabled.
 */
public class RouteNaviActivity extends BaseNaviActivity<RouteNaviPresenter> implements RouteNaviView {

    public int statusId;                        // 订单状态ID
    public int statusNextId;                    // 下一订单状态ID
    public String statusName;                   // 订单状态名称
    public int strategy;                        // 算路策略

    public double currentLon;                   // 当前定位经度
    public double currentLat;                   // 当前定位纬度

    public double startLon;                     // 订单（起点）经度
    public double startLat;                     // 订单（起点）纬度
    public String startAddress;                 // 订单起点位置

    public String plateNumber;                  // 车牌号
    public String orderId;                      // 订单号
    public String othOrderId;                   // 订单号
    public String orderType;                    // 订单类型

    public double endLon;                       // 订单（终点）经度
    public double endLat;                       // 订单（终点）纬度
    public String endAddress;                   // 订单（终点）位置

    public String initPrice;                    // 订单初期费用
    public int chargeFee;                       // 附加费用
    public String phoneTail;                    // 手机尾号
    public String platform;                     // 平台
    public boolean uploadNavi;                  // 是否上传导航信息
    public String prompt;                       // 状态切换提示语
    public String dayId;                        // 订单日子ID
    public String priceText;                    // 当前实时费用

    /**
     * Starts at 0. onOrderStatusChanged sets it to RESULT_OK (-1), and a 9996–9999 result sets it
     * to 1. onCalculateRouteSuccess starts RouteService only while it equals RESULT_OK.
     */
    public int resultCode;                      // 返回代码
    public boolean phoneVerified;               // 是否通过手机验证
    public int realtimePriceInterval;           // 实时计价间隔
    /**
     * Empty until onCalculateRouteSuccess first starts RouteService, after which it holds orderId.
     * While that value is non-empty, later route results skip the service.
     */
    public String routeFileName;                // 行程文件名
    /**
     * Holds at most six points, taken in order from wayPoints2, and is passed to RouteService.
     */
    public ArrayList<LatLonPoint> routePoints;  // 行程途经点
    /**
     * The full waypoint list from the launch intent, which may be null. Used for navigation
     * waypoints and text markers only in statuses 6 and 11.
     */
    public List<WaypointInfoBean> wayPoints2;   // 行程途经点
    /**
     * Static, so every instance shares it; onDestroy resets it to null.
     */
    public static LocationBean lastLocation;

    @BindView(R.id.rsv_slide)
    RightSlideView rsvSlide;
    /**
     * Created and registered only when orderId is non-empty; otherwise it stays null, and
     * unregisterRouteReceiver checks for that.
     */
    public RouteNaviReceiver naviReceiver;      // 乘车导航广播监听器

    /**
     * 乘车导航广播接收器
     */
    public class RouteNaviReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.cyvetix.app.action.RouteNaviBroadcastReceiver":
                    String order_id_notice = intent.getStringExtra("order_id");
                    LogUtils.logErrorWithTag(getLogTag(), "2222====RouteNaviBroadcastReceiver=order_id=" + orderId + "=order_id_notice=" + order_id_notice);
                    String end_poi = intent.getStringExtra("end_poi");
                    LogUtils.logErrorWithTag(getLogTag(), "2222====RouteNaviBroadcastReceiver=end_poi=" + end_poi);
                    if (orderId.equals(order_id_notice) && !StringUtils.isEmpty(end_poi)) {
                        String[] pois = end_poi.split(",");
                        // Any value that does not split into exactly two parts is ignored.
                        if (pois.length == 2) {
                            endLon = NumberUtils.round(Double.parseDouble(pois[0]), 6);
                            endLat = NumberUtils.round(Double.parseDouble(pois[1]), 6);
                            updateNaviData(false);
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * 开始乘车导航
     */
    public static void start(Activity activity, String phone_tail, String order_id, String oth_order_id, String order_type, String platform, int statusId, int strategy, String carriage, double locLat, double locLon, double startLat, double startLon, String startAddress, double endLat, double endLon, String endAddress, String initPrice, int chargeFee, boolean uploadNavi, int realtimePriceInterval, String dayId, String statusName, int statusNextId, List<WaypointInfoBean> wayPoints, String prompt) {
        Intent intent = new Intent(activity, RouteNaviActivity.class);
        intent.putExtra("phone_tail", phone_tail);
        intent.putExtra("order_id", order_id);
        intent.putExtra("oth_order_id", oth_order_id);
        intent.putExtra("order_type", order_type);
        intent.putExtra("platform", platform);
        intent.putExtra("statusId", statusId);
        intent.putExtra("strategy", strategy);
        intent.putExtra("carriage", carriage);
        intent.putExtra("locLat", locLat);
        intent.putExtra("locLon", locLon);
        intent.putExtra("startLat", startLat);
        intent.putExtra("startLon", startLon);
        intent.putExtra("startAddress", startAddress);
        intent.putExtra("endLat", endLat);
        intent.putExtra("endLon", endLon);
        intent.putExtra("endAddress", endAddress);
        intent.putExtra("initPrice", initPrice);
        intent.putExtra("chargeFee", chargeFee);
        intent.putExtra("uploadNavi", uploadNavi);
        intent.putExtra("dayid", dayId);
        intent.putExtra("statusName", statusName);
        intent.putExtra("statunextId", statusNextId);
        // The cast requires the caller's list type to be Serializable (ArrayList is), or the call
        // throws ClassCastException.
        intent.putExtra("wayPoints", (Serializable) wayPoints);
        intent.putExtra("realtimePriceInterval", realtimePriceInterval);
        intent.putExtra("prompt", prompt);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_navi;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        phoneTail = intent.getStringExtra("phone_tail");
        orderId = intent.getStringExtra("order_id");
        othOrderId = intent.getStringExtra("oth_order_id");
        orderType = intent.getStringExtra("order_type");
        platform = intent.getStringExtra("platform");
        // Missing extras fall back to 90 for both statusId and statusNextId, 10 for strategy, 0.0
        // for coordinates and 0 for chargeFee.
        statusId = intent.getIntExtra("statusId", 90);
        statusName = intent.getStringExtra("statusName");
        statusNextId = intent.getIntExtra("statunextId", 90);
        strategy = intent.getIntExtra("strategy", 10);
        plateNumber = intent.getStringExtra("carriage");

        // A 0.0 coordinate left here makes reportOrderStatus refuse to send until onLocationChange
        // supplies a fix.
        currentLat = intent.getDoubleExtra("locLat", 0.0);
        currentLon = intent.getDoubleExtra("locLon", 0.0);

        startLat = intent.getDoubleExtra("startLat", 0.0);
        startLon = intent.getDoubleExtra("startLon", 0.0);
        startAddress = intent.getStringExtra("startAddress");

        endLat = intent.getDoubleExtra("endLat", 0.0);
        endLon = intent.getDoubleExtra("endLon", 0.0);
        endAddress = intent.getStringExtra("endAddress");
        initPrice = intent.getStringExtra("initPrice");
        chargeFee = intent.getIntExtra("chargeFee", 0);
        uploadNavi = intent.getBooleanExtra("uploadNavi", false);
        realtimePriceInterval = intent.getIntExtra("realtimePriceInterval", 0);
        dayId = intent.getStringExtra("dayid");
        wayPoints2 = (List<WaypointInfoBean>) intent.getSerializableExtra("wayPoints");
        prompt = intent.getStringExtra("prompt");

        // Only the first six waypoints are copied, and the loop breaks at the seventh; wayPoints2
        // keeps all of them.
        if (wayPoints2 != null) {
            routePoints = new ArrayList<LatLonPoint>();
            for (WaypointInfoBean infoBean : wayPoints2) {
                if (routePoints.size() < 6) {
                    // 添加途径点
                    routePoints.add(new LatLonPoint(infoBean.getLatitude(), infoBean.getLongitude()));
                } else {
                    break;
                }
            }
        }

        // The slide is hidden when there is no status name or no order, so a status change needs
        // both.
        rsvSlide.setVisibility(StringUtils.isEmpty(this.statusName) || StringUtils.isEmpty(orderId) ? View.GONE : View.VISIBLE);
        refreshTipText();

        // Periodic navigation reporting with interval 15 runs only for an order that asked for
        // uploads; onDestroy stops it.
        if (!StringUtils.isEmpty(orderId) && uploadNavi) {
            // 开始上报导航信息
            getPresenter().startRefreshTimer(15);
        }

        if (!StringUtils.isEmpty(orderId)) {
            registerRouteReceiver();                   // 注册乘车导航广播接收器
            getPresenter().subscribeRealtimePrice();    // 订阅实时计价
        }
        // With true, only endPoint and startPoint are set. The endPoints and startPoints lists are
        // left alone, and no route is calculated here.
        updateNaviData(true);
    }

    /**
     * 上报导航相关信息
     */
    @Override
    public void reportNaviRequest() {
        NaviRequestBean data = new NaviRequestBean();
        data.setOrderId(orderId);
        data.setOthOrderId(othOrderId);
        data.setPlateNumber(plateNumber);
        data.setPlatform(platform);
        data.setRouteType(naviIndex);
        data.setEventType(routeState);

        if (naviLocation != null) {
            NaviLocationBean loc = new NaviLocationBean();
            // Coordinates are rounded to six decimals, as the broadcast end point is.
            loc.setLongitude(NumberUtils.round(naviLocation.getCoord().getLongitude(), 6));
            loc.setLatitude(NumberUtils.round(naviLocation.getCoord().getLatitude(), 6));
            loc.setTimeStamp(naviLocation.getTime());
            loc.setDirection(naviLocation.getBearing());
            data.setLoc(loc);
        }

        // Route details are attached only for "FirstRoute" and "ReRoute" events; any other event
        // sends the order and location fields only.
        if (!StringUtils.isEmpty(routeState) && (routeState.equals("FirstRoute") || routeState.equals("ReRoute"))) {

            // 首次算路或重新算路时附带路线数据
            NaviDataBean naviDataBean = new NaviDataBean();
            naviDataBean.setPathId(pathId);
            naviDataBean.setDistance(retainDistance);
            // The duration sent is retainTime divided by 60.
            naviDataBean.setDuration(retainTime / 60);

            if (this.trafficStatuses != null && this.trafficStatuses.size() > 0) {
                // 路况信息
                List<NaviRoadConditionBean> roadConditions = new ArrayList<>();
                // Each traffic status becomes one road condition whose index list holds only that
                // status's link index.
                for (int i = 0; i < this.trafficStatuses.size(); i++) {
                    NaviRoadConditionBean roadConditionBean = new NaviRoadConditionBean();
                    roadConditionBean.setLevel(this.trafficStatuses.get(i).getStatus());

                    List<Integer> polyline_idx = new ArrayList<>();
                    polyline_idx.add(this.trafficStatuses.get(i).getLinkIndex());
                    roadConditionBean.setPolyline_idx(polyline_idx);
                    roadConditions.add(roadConditionBean);
                }
                naviDataBean.setRoadConditions(roadConditions);
            }

            if (this.coordList != null && this.coordList.size() > 0) {
                // 导航路径：longitude,latitude，坐标点之间用;分隔
                StringBuilder polyline = new StringBuilder();
                // Example: points (116.1,39.1) and (116.2,39.2) give "116.1,39.1;116.2,39.2". The
                // separator is left out after the last point.
                for (int i = 0; i < this.coordList.size(); i++) {
                    polyline.append(this.coordList.get(i).getLongitude());
                    polyline.append(",");
                    polyline.append(this.coordList.get(i).getLatitude());
                    if (i != this.coordList.size() - 1) {
                        polyline.append(";");
                    }
                }
                naviDataBean.setPolyline(polyline.toString());
            }
            data.setData(naviDataBean);
        }

        getPresenter().uploadNaviRequest(data);
    }

    @Override
    public void initView() {
        // Releasing the slide always asks for the next status, never the current one.
        rsvSlide.setOnReleasedListener(() -> onRouteSlideReleased());
    }

    private void onRouteSlideReleased() {
        checkRecordPermissionAndRun(true);
    }

    /**
     * 检测录音权限，并继续执行
     */
    public final void checkRecordPermissionAndRun(boolean nextStatus) {
        int id = nextStatus ? statusNextId : statusId;
        boolean isRecord = id == 5 || id == 6;
        if (isRecord) {
            requestPermission(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    dispatchStatusChange(nextStatus);
                }

                @Override
                public void onDenied() {
                    resetSlide();
                }
            }, "RECORD_AUDIO");
        } else {
            dispatchStatusChange(nextStatus);
        }

    }

    /**
     * 调度订单状态转变
     *
     * @param nextStatus 是否切换到下一个状态
     */
    public final void dispatchStatusChange(boolean nextStatus) {
        if (nextStatus) {
            handleNextStatus();
        } else {
            handleCurrentStatus();
        }
    }

    /**
     * 处理下一个订单状态
     */
    public final void handleNextStatus() {
        LogUtils.logErrorWithTag(getLogTag(), "1111====onNextStatus====statusNextId=" + statusNextId);
        // A next id of -1 means there is no further status, so the release does nothing and the
        // slide is not reset here.
        if (statusNextId != -1) {
            // Entering status 6 needs phone-tail verification when a tail is known. A RESULT_OK
            // for request 102 in onActivityResult sets phoneVerified and reruns the whole check,
            // permission request included.
            if (statusNextId == 6 && !StringUtils.isEmpty(phoneTail) && !phoneVerified) {
                resetSlide();
                PhoneTailVerifyActivity.startForResult(this, phoneTail);
            } else {
                LogUtils.logErrorWithTag(getLogTag(), "2222====onNextStatus====statusNextId=" + statusNextId);
                confirmNextStatus(statusName);
            }
        }
    }

    /**
     * 处理当前订单状态
     */
    public final void handleCurrentStatus() {
        // Applies the side effects of the status just entered. Statuses 5, 6 and 11 turn audio on
        // and start tracking; 90 starts tracking without touching the audio flag; 7, -1 and 10
        // turn audio off and stop tracking. Statuses 6 and 11 also recalculate, but for 11
        // updateNaviData leaves startPoint unchanged, because it sets a target only for 6 and 90.
        switch (statusId) {
            case -1:
            case 7:             // 订单完成
                // Unlike status 10, statuses -1 and 7 also call setEnabledAll(false) on the slide.
                rsvSlide.setEnabledAll(false);
                AppPrefs.setStartAudio(false);
                // For status 7, stopTrackService goes on to settlement or charge loading, but only
                // if the track service was marked open.
                stopTrackService();
                break;
            case 6:             // 乘客上车
                AppPrefs.setStartAudio(true);
                startTrackService();
                updateNaviData(false);
                break;
            case 5:
                AppPrefs.setStartAudio(true);
                startTrackService();
                break;
            case 90:
                startTrackService();
                break;
            case 11:
                AppPrefs.setStartAudio(true);
                startTrackService();
                updateNaviData(false);
                break;
            case 10:
                AppPrefs.setStartAudio(false);
                stopTrackService();
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderChargeToll(OrderChargeTollBean data) {
        // The toll screen opens only when enter is 1 and disable is not 2. A null reply, or any
        // other values, goes straight to settlement.
        if (data != null && data.getEnter() == 1 && data.getDisable() != 2) {
            OrderChargeTollActivity.start(this, orderId, data);
        } else {
            OrderChargeSettlementActivity.startForResult(this, orderId);
        }
    }

    @Override
    public void showOrderChargeCharter(OrderChargeCharterBean data) {
        // A null reply does nothing and leaves the slide as it is.
        if (data != null) {
            if (!StringUtils.isEmpty(data.getPrompt())) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setDialogTag("TipOrderDialog");
                dialog.setType(4);
                dialog.setContent(data.getPrompt());
                dialog.setContentColor(R.color.color_333333);
                dialog.setListener(new CommonDialogListener() {
                    @Override
                    public void onConfirm() {
                        OrderChargeCharterActivity.startForResult(RouteNaviActivity.this, orderId, data);
                    }

                    @Override
                    public void onCancel() {
                        resetSlide();
                    }
                });
                // Paired with the dismiss listener, which sets keep-windows back to false however
                // the dialog closes.
                setKeepWindows(true);
                dialog.setOnDismissListener(di -> onTipDialogDismissed(di));
                showDialog(dialog);
            } else {
                OrderChargeCharterActivity.startForResult(this, orderId, data);
            }
        }
    }

    /**
     * 重置滑动按钮
     */
    public final void resetSlide() {
        rsvSlide.reset();
    }

    @Override
    public void showOrderChargeReal(OrderChargeRealBean data) {
        if (data != null) {
            OrderChargeRealActivity.start(this, orderId, data);
        }
    }

    private void onTipDialogDismissed(DialogInterface di) {
        setKeepWindows(false);
    }

    /**
     * 获取显示的价格
     *
     * @return 实时价格，没有时为订单初期费用
     */
    public final String getDisplayPrice() {
        // Example: with priceText empty and initPrice "15", "15" is shown; after a realtime push
        // of "18.5", that value is shown instead.
        return StringUtils.isEmpty(priceText) ? initPrice : priceText;
    }

    @Override
    public void onRealtimePrice(String data) {
        // Empty pushes are ignored, so the last known price stays on the slide.
        if (!StringUtils.isEmpty(data)) {
            priceText = data;
            // 刷新行程信息
            refreshTipText();
        }
    }

    @Override
    public int getNaviViewId() {
        return R.id.nav_view;
    }

    @Override
    public RouteNaviPresenter createPresenter() {
        return new RouteNaviPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logErrorWithTag(getLogTag(), "====onActivityResult====requestCode=" + requestCode + "=resultCode=" + resultCode);
        // In both handled branches, results other than RESULT_OK are ignored.
        switch (requestCode) {
            case 102:    // 手机尾号验证
                if (resultCode == RESULT_OK) {
                    phoneVerified = true;
                    checkRecordPermissionAndRun(true);
                }
                break;

            case 9996:
            case 9997:
            case 9998:
            case 9999:
                if (resultCode == RESULT_OK) {
                    // Any of requests 9996–9999 returning RESULT_OK sets resultCode to 1 and
                    // closes the screen; finish still reports RESULT_OK to the caller.
                    this.resultCode = 1;
                    finish();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        super.onCalculateRouteSuccess(aMapCalcRouteResult);
        // 绘制路线图
        if (StringUtils.isEmpty(routeFileName) && this.resultCode == RESULT_OK && this.statusId == 6) {
            routeFileName = orderId;
            Intent intent = new Intent(this, RouteService.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("fromPoint", PointConverter.toLatLonPoint(endPoint));
            bundle.putParcelable("toPoint", PointConverter.toLatLonPoint(startPoint));
            bundle.putSerializable("wayPoints", routePoints);
            bundle.putInt("strategy", strategy);
            bundle.putString("routeFileName", routeFileName);
            intent.putExtra("route", bundle);
            // From Android 8 the service is started as a foreground service, and the platform then
            // requires it to call startForeground promptly.
            if (VersionUtils.isOreoOrAbove()) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        // Every successful calculation, recalculations included, starts navigation again in the
        // mode AppPrefs selects.
        if (AppPrefs.isEmulatorNavi()) {
            // 模拟导航
            aMapNavi.startNavi(2);
        } else {
            // GPS导航
            aMapNavi.startNavi(1);
        }
    }

    @Override
    public void onGetNavigationText(String s) {
        super.onGetNavigationText(s);
        // Only texts containing "全程" or "准备出发" are forwarded, together with the uid and order id.
        if (s.contains("全程") || s.contains("准备出发")) {
            getPresenter().loadStringResult(AppPrefs.getUid(), orderId, s);
        }
    }

    /**
     * Besides the navigation callback, updateNaviData(false) calls this directly, so it runs again
     * each time the target changes, and each run adds the markers again. Plate restriction is
     * turned on whenever a plate number is known.
     */
    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // 设置车牌号
        if (!StringUtils.isEmpty(plateNumber)) {
            AMapCarInfo carInfo = new AMapCarInfo();
            carInfo.setCarNumber(plateNumber);
            carInfo.setRestriction(true);
            aMapNavi.setCarInfo(carInfo);
        }

        List<NaviLatLng> wayPoints = new ArrayList<>();
        // Waypoints apply only in statuses 6 and 11; other statuses calculate a direct route with
        // an empty list.
        if (this.statusId == 6 || this.statusId == 11) {
            if (wayPoints2 != null && !wayPoints2.isEmpty()) {
                AMapNaviViewOptions options = new AMapNaviViewOptions();
                naviView.setRouteMarkerVisible(false, true, true);
                naviView.setViewOptions(options);
                for (WaypointInfoBean infoBean : wayPoints2) {
                    // 添加途径点
                    wayPoints.add(new NaviLatLng(infoBean.getLatitude(), infoBean.getLongitude()));

                    // Overwritten for each waypoint, so it ends up reflecting only whether the
                    // last waypoint has an address.
                    isTtsEnabled = infoBean.getAddress() != null;
                    LogUtils.logErrorWithTag("途径点", isTtsEnabled + " ~");
                    // Only waypoints with an address get a text marker, but every waypoint is
                    // still routed through.
                    if (infoBean.getAddress() != null) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(infoBean.getLatitude(), infoBean.getLongitude()))
                                .icon(BitmapDescriptorFactory.fromBitmap(MarkerBitmapUtils.createTextBitmap(this, infoBean.getAddress())));
                        naviView.getMap().addMarker(markerOptions);
                    }
                }
            }
        }

        // startPoint is the navigation target, so it gets the end icon.
        if (startPoint != null) {
            MarkerOptions otMarkerOptions = new MarkerOptions()
                    .position(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end_2));
            naviView.getMap().addMarker(otMarkerOptions);
        }

        // 算路
        aMapNavi.calculateDriveRoute(endPoints, startPoints, wayPoints, strategy);
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        super.onLocationChange(aMapNaviLocation);
        // Keeps the latest fix for status reports, yaw records and the near-arrival post;
        // reportOrderStatus refuses to send while either value is 0.
        if (aMapNaviLocation != null) {
            NaviLatLng latLng = aMapNaviLocation.getCoord();
            this.currentLon = latLng.getLongitude();
            this.currentLat = latLng.getLatitude();
        }
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        super.onNaviInfoUpdate(naviInfo);
        LogUtils.logErrorWithTag("高德导航组件", this.currentLon + "," + this.currentLat);
        // The near-arrival prompt fires once. When the stored threshold is positive and the
        // remaining distance reaches it, the threshold is reset to 0. Example: threshold 500 with
        // retainDistance 480 fires, and the next update sees 0 and skips.
        if (this.statusId == 6) {
            int orderRetainDistance = AppPrefs.getOrderRetainDistance();
            LogUtils.logErrorWithTag(getLogTag(), "====onNaviInfoUpdate====pathRetainDistance=" + retainDistance + "=orderRetainDistance=" + orderRetainDistance);
            if (orderRetainDistance > 0 && retainDistance <= orderRetainDistance) {
                AppPrefs.setOrderRetainDistance(0);

                // 语音播报即将到达目的地的提示
                String ttsText = AppPrefs.getAlmostEndVoicePrompts();
                EventBus.getInstance().post("ttsAdd", ttsText);
                Map<String, String> map = new HashMap<>();
                map.put("uid", AppPrefs.getUid());
                map.put("order_id", orderId);
                map.put("distance", "" + retainDistance);
                map.put("time", "" + retainTime);
                map.put("lon", "" + currentLon);
                map.put("lat", "" + currentLat);
                map.put("order_end_lon", "" + endLon);
                map.put("order_end_lat", "" + endLat);
                map.put("order_end_add", endAddress);
                getPresenter().postParams(map);
            }
        }
    }

    /**
     * 开始追踪乘车服务
     */
    public final void startTrackService() {
        LogUtils.logErrorWithTag(getLogTag(), "======startTrackService=============getIsOpenTrackService=" + AppPrefs.isOpenTrackService());
        // 开启追踪服务之前，先开启语音播报
        startTtsService();

        AppPrefs.setOrderId(this.orderId);
        AppPrefs.setRealtimePriceInterval(realtimePriceInterval);

        EventBus.getInstance().post("locationChange", true);
        if (AppPrefs.isOpenTrackService()) return;
        AppPrefs.setOpenTrackService(true);

        // From Android 8 both services are started as foreground services.
        if (VersionUtils.isOreoOrAbove()) {
            startForegroundService(new Intent(this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));
            startForegroundService(new Intent(this, MyTrackUploadService.class).setAction("com.cyvetix.app.action.MyTrackUploadService"));
        } else {
            startService(new Intent(this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));
            startService(new Intent(this, MyTrackUploadService.class).setAction("com.cyvetix.app.action.MyTrackUploadService"));
        }
    }

    /**
     * 开启语音播报服务
     */
    public final void startTtsService() {
        LogUtils.logErrorWithTag(getLogTag(), "======startTTSService=============getIsOpenTTSService=" + AppPrefs.isOpenTTSService());
        // The TTS flag is only set here and never cleared in this class, so the service starts at
        // most once while the flag stays true.
        if (AppPrefs.isOpenTTSService()) return;
        AppPrefs.setOpenTTSService(true);

        if (VersionUtils.isOreoOrAbove()) {
            startForegroundService(new Intent(this, TTSService.class));
        } else {
            startService(new Intent(this, TTSService.class));
        }
    }

    /**
     * 停止追踪乘车服务
     */
    public final void stopTrackService() {

        LogUtils.logErrorWithTag(getLogTag(), "======stopTrackService=============getIsOpenTrackService=" + AppPrefs.isOpenTrackService());
        EventBus.getInstance().post("locationChange", false);
        if (!AppPrefs.isOpenTrackService()) {
            LogUtils.logErrorWithTag("附加费用bug111", "stopTrackService == false");
            return;
        }
        EventBus.getInstance().post("stopTrack", true);
        AppPrefs.setOpenTrackService(false);
        stopService(new Intent(this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));

        LogUtils.logErrorWithTag("附加费用bug222", "statusId=" + statusId + "   chargeFee=" + chargeFee);
        // Status 7 leads to billing: a chargeFee of 0 opens settlement directly, and any other
        // value loads the order charge through the presenter.
        if (statusId == 7) {
            // 乘车完成
            if (chargeFee == 0) {
                OrderChargeSettlementActivity.startForResult(this, orderId);
            } else {
                // 行程完成，获取附加费用
                LogUtils.logErrorWithTag("附加费用bug333", "获取订单费用");
                getPresenter().loadOrderCharge(chargeFee, orderId);
            }
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {
        super.onReCalculateRouteForYaw();
        getPresenter().submitNaviRecord(orderId, "" + this.currentLon, "" + this.currentLat);
        showRerouteDialog();
    }

    /**
     * 展示重新规划路线的对话框
     */
    public final void showRerouteDialog() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setContent("您已偏航，正在为您重新规划路线");
        dialog.setOneButton(true);
        dialog.setOutsideCancelable(false);
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        showDialog(dialog);
    }


    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Shifts the statuses forward: the old statusNextId becomes statusId, and the reply supplies
     * the new next id, name, prompt and day id. Example: statusId 90 with statusNextId 5 becomes
     * statusId 5, with whatever next id the server returns. The slide is refreshed and reset, and
     * a start or end voice prompt is posted for status 6 or 7. A null reply closes the screen.
     */
    @Override
    public void onOrderStatusChanged(OrderStatusBean data) {
        if (data != null) {
            // Setting RESULT_OK here is what allows onCalculateRouteSuccess to start RouteService.
            this.resultCode = RESULT_OK;
            this.dayId = data.getDay_id();
            statusId = statusNextId;
            statusName = data.getNext_status_name();
            statusNextId = data.getNext_status_id();
            LogUtils.logErrorWithTag("当前订单状态", statusId + " ~ " + statusName + " ~ " + statusNextId);
            prompt = data.getPrompt();

            rsvSlide.setVisibility(StringUtils.isEmpty(statusName) || StringUtils.isEmpty(orderId) ? View.GONE : View.VISIBLE);
            refreshTipText();
            resetSlide();

            if (statusId == 6) {
                String ttsText = AppPrefs.getStartVoicePrompts();
                EventBus.getInstance().post("tts", ttsText);
            } else if (statusId == 7) {
                String ttsText = AppPrefs.getEndVoicePrompts();
                EventBus.getInstance().post("tts", ttsText);
            }

            showMessageDialog(data.getMessage());
            // Must run after statusId is updated, because handleCurrentStatus and the permission
            // check read it.
            checkRecordPermissionAndRun(false);
        } else {
            finish();
        }
    }

    /**
     * 展示消息对话框
     */
    public final void showMessageDialog(String message) {
        // An empty message shows no dialog.
        if (StringUtils.isEmpty(message)) return;

        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("MsgDialog");
        dialog.setType(5);
        dialog.setContent(message);
        dialog.setOneButton(true);
        showDialog(dialog);
    }

    /**
     * 显示订单状态转换提示框
     *
     * @param statusName    状态文字
     */
    public final void confirmNextStatus(final String statusName) {
        // When AppPrefs.isAllowTimeOut() is false, the confirmation dialog is skipped and the
        // status is sent at once.
        if (!AppPrefs.isAllowTimeOut()) {
            reportOrderStatus();
            return;
        }

        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("TipOrderDialogNavi");
        dialog.setType(4);
        // The server prompt overrides the default question built from statusName; cancelling
        // resets the slide so it can be used again.
        dialog.setContent(StringUtils.isEmpty(prompt) ? "您确定现在" + statusName + "吗？" : prompt);
        dialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                reportOrderStatus();
            }

            @Override
            public void onCancel() {
                resetSlide();
            }
        });
        showDialog(dialog);
    }

    /**
     * 上报订单状态
     */
    public final void reportOrderStatus() {
        // A 0 coordinate means no fix yet, as initData defaults to 0.0, so the report is refused
        // and the slide reset.
        if (currentLon == 0 || currentLat == 0) {
            showToastRes(R.string.location_failure);
            resetSlide();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPrefs.getUid());
        map.put("order_id", orderId);
        map.put("longitude", "" + currentLon);
        map.put("latitude", "" + currentLat);
        // The status sent is statusNextId; statusId changes only when the reply reaches
        // onOrderStatusChanged.
        map.put("status", "" + statusNextId);
        map.put("day_id", dayId);
        getPresenter().loadOrderStatus(map);
    }

    /**
     * 注册乘车导航广播接收器
     */
    public final void registerRouteReceiver() {
        naviReceiver = new RouteNaviReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvetix.app.action.RouteNaviBroadcastReceiver");
        // From Android 13 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(naviReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(naviReceiver, intentFilter);
        }
    }

    /**
     * 取消注册乘车导航广播接收器
     */
    public final void unregisterRouteReceiver() {
        // naviReceiver is null when registerRouteReceiver never ran, which is the case for a
        // screen without an order.
        if (naviReceiver != null) {
            unregisterReceiver(naviReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the report timer and price subscription that initData started, and removes the
        // receiver, before calling super.onDestroy.
        getPresenter().stopRefreshTimer();
        getPresenter().unsubscribeRealtimePrice();
        unregisterRouteReceiver();
        lastLocation = null;
        super.onDestroy();
    }

    /**
     * 刷新中间提示文字
     */
    public final void refreshTipText() {
        // The price is appended only in status 6. Example: statusName "S" with price "23.5" gives
        // "S(23.5元)"; in other statuses only the name shows.
        String price = getDisplayPrice();
        String status = !StringUtils.isEmpty(price) && statusId == 6 ? statusName + "(" + price + "元)" : statusName;
        rsvSlide.setTipText(status);
    }

    /**
     * 更新导航数据
     */
    public final void updateNaviData(boolean flag) {
        // endPoint always takes the current position and startPoint the target, matching the
        // from/to order that calculateDriveRoute receives.
        this.endPoint = new NaviLatLng(this.currentLat, this.currentLon);
        if (StringUtils.isEmpty(orderId)) {
            // 无订单时导航前往订单起点
            startPoint = new NaviLatLng(this.startLat, this.startLon);
        } else {
            // With an order, only statuses 6 and 90 choose a target; for any other status,
            // startPoint and naviIndex keep their previous values.
            if (statusId == 6) {
                naviIndex = 1;
                // 导航前往订单终点
                startPoint = new NaviLatLng(this.endLat, this.endLon);
            } else if (statusId == 90) {
                naviIndex = 0;
                // 导航前往订单起点
                startPoint = new NaviLatLng(this.startLat, this.startLon);
            }
        }
        LogUtils.logErrorWithTag(getLogTag(), "====updateNaviData=" + "mStartLatlng=" + this.endPoint.getLongitude() + "," + this.endPoint.getLatitude() + "=mEndLatlng=" + startPoint.getLongitude() + "," + startPoint.getLatitude() + "=strategy=" + strategy);
        // false rebuilds the single-entry point lists and recalculates through onInitNaviSuccess;
        // true, used by initData, only sets the points.
        if (!flag) {
            endPoints.clear();
            startPoints.clear();
            endPoints.add(this.endPoint);
            startPoints.add(startPoint);
            // 初始化导航
            onInitNaviSuccess();
        }
    }

}
