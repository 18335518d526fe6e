/*
 * A bare AMap navigation screen. launch packs the start and end coordinates into the Intent, and
 * initData turns them into startPoint and endPoint and starts the TTS service. When the base class
 * reports navigation ready, onInitNaviSuccess computes a strategy and requests a drive route; once
 * the route succeeds, emulator or GPS navigation starts. A preference flag guards the TTS service
 * so repeated start or stop calls have no effect, and onDestroy runs the stop.
 */
package com.cyvetix.app.ui.activity.map.navi;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseNaviActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.service.TTSService;

import app.util.AppPrefs;
import app.util.VersionUtils;
import app.util.LogUtils;

public class SimpleNaviActivity extends BaseNaviActivity {

    /**
     * The extra keys written here must match the ones read in initData; the second pair is the
     * destination.
     */
    public static void launch(Activity activity, double lat1, double lng1, double lat2, double lng2) {
        Intent intent = new Intent(activity, SimpleNaviActivity.class);
        intent.putExtra("startLat", lat1);
        intent.putExtra("startLon", lng1);
        intent.putExtra("endLat", lat2);
        intent.putExtra("endLon", lng2);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_navi;
    }

    @Override
    public void initData() {
        LogUtils.logErrorWithTag(getLogTag(), "SimpleNaviActivity====initData====");
        //获取传递数据
        Intent intent = getIntent();
        // A missing extra falls back to 0.0, which becomes a coordinate at latitude 0, longitude
        // 0.
        double mtLat = intent.getDoubleExtra("startLat", 0.0);
        double mtLng = intent.getDoubleExtra("startLon", 0.0);
        double myLat = intent.getDoubleExtra("endLat", 0.0);
        double myLng = intent.getDoubleExtra("endLon", 0.0);

        startPoint = new NaviLatLng(mtLat, mtLng);
        endPoint = new NaviLatLng(myLat, myLng);
        //启动TTS播报服务
        startTTSService();
    }

    @Override
    public void initView() {
        LogUtils.logErrorWithTag(getLogTag(), "SimpleNaviActivity====initView====");
    }

    @Override
    public BaseRxPresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    public int getNaviViewId() {
        return R.id.activity_navi;
    }

    //开启TTS播报服务
    public final void startTTSService() {
        LogUtils.logErrorWithTag(getLogTag(), "======startTTSService====getIsOpenTTSService="
                + AppPrefs.isOpenTTSService());
        // The flag lives in AppPrefs, so it prevents a second start even from another activity
        // instance until stopTTSService clears it.
        if (AppPrefs.isOpenTTSService()) {
            return;
        }
        AppPrefs.setOpenTTSService(true);

        //Android 8.0以上需要使用此方法启动TTSService服务
        if (VersionUtils.isOreoOrLater()) {
            // Android 8.0 and later restrict background service starts, so the foreground variant
            // is used there.
            startForegroundService(new Intent(this, TTSService.class));
        } else {
            startService(new Intent(this, TTSService.class));
        }
    }

    //停止TTS播报服务
    public final void stopTTSService() {
        LogUtils.logErrorWithTag(getLogTag(), "======stopTTSService====getIsOpenTTSService="
                + AppPrefs.isOpenTTSService());
        if (!AppPrefs.isOpenTTSService()) {
            return;
        }
        // The flag is cleared before stopping, so a repeat call returns early.
        AppPrefs.setOpenTTSService(false);

        stopService(new Intent(this, TTSService.class));
    }

    @Override
    public String getLogTag() {
        return SimpleNaviActivity.class.getSimpleName();
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Navigation begins only after route calculation succeeds, and the mode is read from
        // AppPrefs at that point.
        super.onCalculateRouteSuccess(aMapCalcRouteResult);
        //调用startNavi方法则开始实时导航
        if (AppPrefs.isEmulatorNavi()) {
            //EmulatorNavi模式，在导航时，定位点会跟随模拟轨迹动态移动。
            aMapNavi.startNavi(NaviType.EMULATOR);
        } else {
            //GPSNavi gps模式，在导航时，定位点移动需要由外部gps点驱动。
            aMapNavi.startNavi(NaviType.GPS);
        }
    }

    @Override
    public void onDestroy() {
        // Stopping TTS before the base teardown ties the service's lifetime to this screen.
        stopTTSService();
        super.onDestroy();
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();

        // If strategyConvert throws, strategy stays 0 and the route is still requested with it.
        int strategy = 0;
        try {
            //最后一个参数为true时代表多路径，否则代表单路径
            strategy = aMapNavi.strategyConvert(false, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logErrorWithTag(getLogTag(), "SimpleNaviActivity====onInitNaviSuccess=" +
                "mStartLatlng=" + endPoint.getLongitude() + "," + endPoint.getLatitude()
                + "=mEndLatlng=" + startPoint.getLongitude() + "," + startPoint.getLatitude()
                + "=strategy=" + strategy);
        // The route request is sent only after AMapNavi initialization succeeds, which is why it
        // lives in this callback rather than in initData.
        aMapNavi.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
    }
}
