/*
 * Base activity for turn-by-turn navigation on the AMap navigation SDK. initPage runs the parent's
 * setup and then initNavi. initNavi gets the AMapNavi instance, registers this class for
 * navigation and parallel-road callbacks, and switches to callback-only voice text, single-route
 * mode and an emulator speed of 60. It also seeds startPoints and endPoints with the default
 * points. onCreate binds the navigation view; onDestroy destroys it, unregisters the listeners,
 * stops navigation and destroys the navigator. The handled callbacks record route state, remaining
 * distance and time, location and traffic data in public fields, and send spoken text as EventBus
 * tts and ttsAdd messages.
 */
package com.cyvetix.app.base;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.cyvetix.app.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.util.EventBus;
import app.util.LogUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承实现高德导航效果
 *
 */
public abstract class BaseNaviActivity<P extends BaseRxPresenter> extends BaseActivity<P> implements AMapNaviListener, AMapNaviViewListener, ParallelRoadListener {

    @Override
    public String getLogTag() {
        return BaseNaviActivity.class.getSimpleName();
    }

    @Override
    public void initImmersionBar() {
        // The status bar is hidden and the navigation bar painted black, giving the navigation
        // view the full screen.
        ImmersionBar.with(this)
                //隐藏状态栏
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.color_black)
                .init();
    }

    @IdRes
    public abstract int getNaviViewId();

    /**
     * This is set in initNavi and stays null if AMapNavi.getInstance throws.
     */
    public AMapNavi aMapNavi;
    public AMapNaviView naviView;

    /**
     * 起点
     */
    public NaviLatLng startPoint = new NaviLatLng(40.084894, 116.603039);

    /**
     * 终点
     */
    public NaviLatLng endPoint = new NaviLatLng(39.825934, 116.342972);

    /**
     * 终点
     */
    public List<NaviLatLng> endPoints = new ArrayList<>();

    /**
     * 起点
     */
    public List<NaviLatLng> startPoints = new ArrayList<>();

    /**
     * 经过的点
     */
    public List<NaviLatLng> wayPoints = new ArrayList<>();

    /**
     * 是否开启语音播报
     */
    public boolean isTtsEnabled = true;

    /**
     * 路径规划的状态
     */
    public String routeState;

    /**
     * 路径id
     */
    public long pathId;

    /**
     * 就是车当前位置到目的地的距离 米
     */
    public int retainDistance;

    /**
     * 就是车当前位置到目的地的时间 秒
     */
    public int retainTime;

    /**
     * 就是当前所在地址坐标信息
     */
    public AMapNaviLocation naviLocation;

    /**
     * 交通态势数据
     */
    public List<AMapTrafficStatus> trafficStatuses;

    /**
     * 路过的点
     */
    public List<NaviLatLng> coordList;

    /**
     * 导航标记
     */
    public int naviIndex;

    @Override
    public void initPage() {
        // The parent's presenter and loading-dialog setup runs first, then the navigator is
        // created.
        super.initPage();
        initNavi();
    }

    /**
     * 初始化导航
     */
    public void initNavi() {
        // Each call appends another copy of the default start and end points, so calling this
        // twice leaves duplicates in both lists.
        LogUtils.logErrorWithTag(getLogTag(), "BaseNaviActivity====initNavi====");
        try {
            // If getInstance throws AMapException, the rest of the block is skipped: no listeners
            // are registered and both point lists stay empty.
            aMapNavi = AMapNavi.getInstance(getApplicationContext());
            //添加导航监听，导航监听回调具体见后面
            aMapNavi.addAMapNaviListener(this);
            // 设置平行路监听
            aMapNavi.addParallelRoadListener(this);
            // 不使用内置语音，同时回调导航播报文字
            aMapNavi.setUseInnerVoice(false, true);
            // 设置是否进行多路径算路，true多路径，false单路径
            aMapNavi.setMultipleRouteNaviMode(false);
            // 设置模拟速度
            aMapNavi.setEmulatorNaviSpeed(60);
            // 添加终点
            endPoints.add(endPoint);
            // 添加起点
            startPoints.add(startPoint);
        } catch (AMapException e) {
            // Failure only prints the stack trace, and the page keeps running without a navigator.
            e.printStackTrace();
        }
    }

    //--------------------AMapNaviViewListener监听接口--------------------//

    /**
     * 当用户点击返回按钮的时候，这个回调会被触发。如用户还想要继续导航，开发者可以再次启动导航，如用户想退出导航，开发者可以自行退出。
     */
    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    /**
     * 导航界面取消导航的回调，关闭页面
     */
    @Override
    public void onNaviCancel() {
        finish();
    }


    @Override
    public void onNaviSetting() {
        //do nothing
    }

    /**
     * 导航界面加载成功
     */
    @Override
    public void onNaviViewLoaded() {
        LogUtils.logErrorWithTag(getLogTag(), "导航页面加载成功");
        LogUtils.logErrorWithTag(getLogTag(), "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onMapTypeChanged(int i) {
        //do nothing
    }

    @Override
    public void onNaviViewShowMode(int i) {
        //do nothing
    }

    @Override
    public void onLockMap(boolean b) {
        //do nothing
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {
        //do nothing
    }

    /**
     * GPS开关状态发生变化时回调此方法
     *
     * @param isGpsReady 状态是否开
     */
    @Override
    public void onGpsOpenStatus(boolean isGpsReady) {
        //do nothing
    }

    @Override
    public void onNaviTurnClick() {
        //do nothing
    }

    @Override
    public void onNaviMapMode(int i) {
        //do nothing
    }

    @Override
    public void onNextRoadClick() {
        //do nothing
    }


    @Override
    public void onEndEmulatorNavi() {
        //do nothing
    }


    @Override
    public void onArriveDestination() {
        // Arrive is left unchanged by later route successes, because onCalculateRouteSuccess only
        // rewrites an empty or OffRoute state.
        routeState = "Arrive";
    }


    /**
     * 途经点打点回调接口。
     * <p>
     * 到达途经点的回调函数，已走过的途经点需要ID。
     */
    @Override
    public void onArrivedWayPoint(int i) {
        //do nothing
    }

    /**
     * 路径规划失败回调
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        // The failure is spoken through a ttsAdd message, kept apart from the tts channel that
        // carries navigator text. It is then logged and shown as a toast with the error detail and
        // description.
        EventBus.getDefault().send("ttsAdd", "路线规划失败");
        LogUtils.logErrorWithTag(getLogTag(), "--------------------------------------------");
        LogUtils.logErrorWithTag(getLogTag(), "路线计算失败：错误码=" + aMapCalcRouteResult.getErrorCode() + ",Error Message= " + aMapCalcRouteResult.getErrorDescription());
        LogUtils.logErrorWithTag(getLogTag(), "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        LogUtils.logErrorWithTag(getLogTag(), "--------------------------------------------");
        showToast("errorInfo：" + aMapCalcRouteResult.getErrorDetail() + ", Message：" + aMapCalcRouteResult.getErrorDescription());
    }

    /**
     * 算路成功回调
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // routeState goes from empty to FirstRoute on the first success. After
        // onReCalculateRouteForYaw sets OffRoute, the next success turns it into ReRoute. Any
        // other value, such as Arrive or ReRoute, is kept.
        if (StringUtils.isEmpty(routeState)) {
            routeState = "FirstRoute";
        } else if (routeState.equals("OffRoute")) {
            routeState = "ReRoute";
        }
    }

    /**
     * The int-based route callbacks are left empty; route state is tracked only through the
     * AMapCalcRouteResult variants.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
        //do nothing
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        //do nothing
    }

    //--------------------AMapNaviListener监听接口--------------------//

    /**
     * 反馈语音播报内容的回调接口
     */
    @Override
    public void onGetNavigationText(int i, String s1) {
        //do nothing
    }

    /**
     * 反馈语音播报内容的回调接口
     *
     * @param s 播报文字
     */
    @Override
    public void onGetNavigationText(String s) {
        LogUtils.logErrorWithTag(getLogTag(), "导航播报文字：" + s + " ~~" + isTtsEnabled);
        // Text mentioning 途经点 is dropped only while isTtsEnabled is false, and all other text is
        // always sent. isTtsEnabled therefore mutes only waypoint announcements.
        if (s.contains("途经点") && !isTtsEnabled) {
            LogUtils.logErrorWithTag(getLogTag(), "导航播报文字： 没播放跳出去了");
            return;
        }
        EventBus.getDefault().send("tts", s);
    }

    /**
     * 初始化失败回调
     */
    @Override
    public void onInitNaviFailure() {
        LogUtils.logErrorWithTag(getLogTag(), "初始化失败");
        // An init failure is both logged and shown to the user; the success callback is only
        // logged.
        showToast("初始化失败");
    }

    /**
     * 初始化成功
     */
    @Override
    public void onInitNaviSuccess() {
        LogUtils.logErrorWithTag(getLogTag(), "初始化成功");
    }

    /**
     * 实时导航时使用，返回导航过程中的诱导信息，包括诱导时间，诱导距离等；
     *
     * @param naviInfo 最新的导航信息
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Each update overwrites the previous values and no history is kept. Distance is in metres
        // and time in seconds, measured from the current position to the destination.
        pathId = naviInfo.getPathId();
        retainDistance = naviInfo.getPathRetainDistance();
        retainTime = naviInfo.getPathRetainTime();
    }

    /**
     * 提示音播放回调
     *
     * @param i 要播放的声音类型
     */
    @Override
    public void onPlayRing(int i) {
        //do nothing
    }

    /**
     * 电子眼信息更新
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        //do nothing
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
        //do nothing
    }

    @Override
    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        //do nothing
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        //do nothing
    }

    /**
     * 动态交通态势数据更新
     */
    @Override
    public void onTrafficStatusUpdate() {
        // 获取路段的交通状态：1 畅通; 2 缓行; 3 拥堵; 4 严重拥堵;0 未知）
        trafficStatuses = aMapNavi.getNaviPath().getTrafficStatuses();
        // 路径上每段的：形点信息
        coordList = aMapNavi.getNaviPath().getCoordList();
    }

    /**
     * Only the latest location object is kept, replacing the one before it.
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        // 当前位置的：GPS状态、定位点的方向信息、定位点的坐标信息、定位类型：（原始的GPS信息、GPS 偏离纠正后的信息、 网络定位信息、模拟导航信息、轨迹纠偏后的信息、或其他（内部定位））
        naviLocation = aMapNaviLocation;
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        //do nothing
    }

    /**
     * 显示路口放大图
     */
    @Deprecated
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        //do nothing
    }

    /**
     * 隐藏路口放大图
     */
    @Override
    public void hideCross() {
        //do nothing
    }

    /**
     * 显示车道信息
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        //do nothing
    }

    /**
     * 显示车道信息
     */
    @Deprecated
    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        //do nothing
    }

    /**
     * 车道线隐藏
     */
    @Override
    public void hideLaneInfo() {
        //do nothing
    }

    @Override
    public void notifyParallelRoad(int i) {
        //do nothing
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        //do nothing
    }

    @Override
    public void hideModeCross() {
        //do nothing
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        //do nothing
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        //do nothing
    }

    /**
     * 开始导航回调
     */
    @Override
    public void onStartNavi(int i) {
        //do nothing
    }

    /**
     * 高架上下、主辅路状态回调
     */
    @Override
    public void notifyParallelRoad(AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {
        // The elevated and parallel-road flags are checked independently, so one callback can show
        // two toasts. A flag value other than 1 or 2 shows nothing for that flag.
        if (aMapNaviParallelRoadStatus.getmElevatedRoadStatusFlag() == 1) {
            showToast("当前在高架上");
            LogUtils.logErrorWithTag(getLogTag(), "当前在高架上");
        } else if (aMapNaviParallelRoadStatus.getmElevatedRoadStatusFlag() == 2) {
            showToast("当前在高架下");
            LogUtils.logErrorWithTag(getLogTag(), "当前在高架下");
        }
        if (aMapNaviParallelRoadStatus.getmParallelRoadStatusFlag() == 1) {
            showToast("当前在主路");
            LogUtils.logErrorWithTag(getLogTag(), "当前在主路");
        } else if (aMapNaviParallelRoadStatus.getmParallelRoadStatusFlag() == 2) {
            showToast("当前在辅路");
            LogUtils.logErrorWithTag(getLogTag(), "当前在辅路");
        }
    }

    /**
     * 偏航后重新算路回调
     */
    @Override
    public void onReCalculateRouteForYaw() {
        // OffRoute is set here so that the next successful calculation is recorded as ReRoute.
        routeState = "OffRoute";
        EventBus.getDefault().send("ttsAdd", "您已偏航，正在为您重新规划路线");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        // Traffic re-routing leaves routeState unchanged, so the success that follows is not
        // counted as ReRoute.
        EventBus.getDefault().send("ttsAdd", "前方路线拥堵，正在为您重新规划路线");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getNaviViewId must name an AMapNaviView present once super.onCreate returns.
        naviView = findViewById(getNaviViewId());
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        // 保持屏幕常亮
        if (aMapNavi != null) {
            // The screen-always-bright setting is applied only if initPage has already created
            // aMapNavi by the time super.onCreate returns.
            aMapNavi.getNaviSetting().setScreenAlwaysBright(true);
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, so BaseActivity hides and drops the loading dialog before
        // the navigation view is destroyed.
        super.onDestroy();
        naviView.onDestroy();
        // naviView销毁时不会自动停止导航，需自行调用stopNavi
        if (aMapNavi == null) {
            // With no navigator there are no listeners to remove and no guidance to stop.
            return;
        }
        aMapNavi.removeParallelRoadListener(this);
        aMapNavi.removeAMapNaviListener(this);
        aMapNavi.removeAMapNaviListener(this);
        aMapNavi.stopNavi();
        AMapNavi.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigation view is resumed after the parent's own onResume has run.
        naviView.onResume();
    }

    @Override
    public void onGpsSignalWeak(boolean b) {
        //do nothing
    }

    @Override
    public void onScanViewButtonClick() {
        //do nothing
    }

}
