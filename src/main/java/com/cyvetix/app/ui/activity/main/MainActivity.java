/*
 * Main screen of a driver app. It switches between a parked state and a driving state, shows a
 * home page and an order list in two swipeable tabs, and starts or stops location, track and
 * speech services to match. The presenter reports driving status through onDrivingCurrent and
 * onDrivingChange. drivingState (0 is parked, any other value counts as driving) controls
 * isParked, the bottom buttons, the slide control and the location service. Releasing the slide
 * while parked leads to a warning dialog, then permissions, then a face or vehicle check when one
 * is due, and otherwise the presenter's study check. A location update while drivingState is 1
 * asks for permissions and then turns the speech and track services on; any other update turns
 * them off.
 */
package com.cyvetix.app.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.MessageBean;
import com.cyvetix.app.location.service.MyLocationService;
import com.cyvetix.app.location.service.MyTrackService;
import com.cyvetix.app.location.service.MyTrackUploadService;
import com.cyvetix.app.service.TTSService;
import com.cyvetix.app.ui.activity.detact.FaceHomeActivity;
import com.cyvetix.app.ui.activity.detact.VehicleDetectActivity;
import com.cyvetix.app.ui.activity.mine.MineActivity;
import com.cyvetix.app.ui.activity.mine.notice.MessageHomeActivity;
import com.cyvetix.app.ui.activity.order.setting.OrderSettingActivity;
import com.cyvetix.app.ui.adpater.MyStateAdapter;
import com.cyvetix.app.ui.fragment.home.HomeFragment;
import com.cyvetix.app.ui.fragment.order.OrderListFragment;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.dialog.StudyDialog;
import com.cyvetix.app.widget.dialog.base.BaseDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.MmkvStorage;
import app.util.PermissionHelper;
import app.util.SoundPlayer;
import util.StringUtils;
import app.util.TimeUtils;
import app.util.ClickUtils;
import app.util.VersionUtils;
import app.util.HeartbeatManager;

import contract.MainView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import track.TrackManager;

import volume.VolumeMonitor;

import manager.ActivityStack;

import push.PushHelper;

import listener.ItineraryTabListener;

import listener.CommonDialogListener;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindArray(R.array.main_tab_titles)
    String[] titles;

    @BindView(R.id.btn_order)
    Button btnOrder;
    @BindView(R.id.btn_wait)
    Button btnWait;

    @BindView(R.id.rsv_slide)
    RightSlideView rsvSlide;
    public VolumeMonitor volumeMonitor;

    /**
     * Static, so its value is not tied to one instance of this screen.
     */
    public static boolean faceDetectStarted = false;

    public static boolean vehicleDetectStarted = false;
    /**
     * Static flag set to true just before a face or vehicle check screen is requested, in
     * onDrivingCurrent and showHasPermissions.
     */
    public static boolean detectLaunching = false;

    /**
     * 0 means parked (see isParked). onDrivingCurrent stores 0 or 1, and onDrivingChange stores
     * any reported value on success; onLocationChanged starts services only when this is 1.
     */
    public int drivingState;
    /**
     * Guards showSlideGuide so the presenter's location-permission check runs at most once per
     * instance.
     */
    public boolean slideTipShown = false;
    /**
     * Last non-null location received in onLocationChanged; stays empty until the first update.
     */
    public String location = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // onDestroy calls volumeMonitor.stop(), so the monitor must be created here before
        // anything else can fail.
        initVolumeMonitor();
        getPresenter().registerEventObservers();

        // Page order must match R.array.main_tab_titles, because createTabView uses the page
        // position as the index into titles.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(OrderListFragment.newInstance());

        MyStateAdapter myStateAdapter = new MyStateAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        viewPager.setAdapter(myStateAdapter);

        tabLayout.addOnTabSelectedListener(new ItineraryTabListener(getContext(), true));
        // The mediator calls createTabView once per page position; attach() must come after
        // setAdapter, because attaching to a ViewPager2 that has no adapter throws.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                        tab.setCustomView(MainActivity.this.createTabView(position));
                    }
                });
        mediator.attach();

        PushHelper.setUidAlias(getContext());

        //设置用户标识
        CrashReport.putUserData(getContext(), "phone", AppPrefs.getPhone());
        CrashReport.setUserId(AppPrefs.getUid());

        // Any tracking services still running are stopped and the track state is reset each time
        // this screen is created. Services start again only through setServicesRunning.
        AppPrefs.stopTrackingServices();
        TrackManager.getInstance().reset();
        // Paired with stopWSService in onDestroy.
        App.getInstance().startWSService();
        // The heartbeat starts only when a non-empty user id is stored.
        if (!StringUtils.isEmpty(AppPrefs.getUid())) {
            HeartbeatManager.getInstance().start();
        }
    }

    @Override
    public void initView() {
        // Shows a push message that was cached before this screen existed; see handlePushMessage.
        handlePushMessage();
        addFloatingView();

        // Turns off the overscroll glow only if ViewPager2's inner view already exists at this
        // point.
        disableViewPagerOverScroll();

        ivTag.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.main_left_icon);
        ivRight.setImageResource(R.mipmap.main_right_icon);

        rsvSlide.setBottomColor(R.color.main_theme_color);
        rsvSlide.setNeedTimeCountDown(false);
        // Every release of the slide goes through onSlideReleased, which chooses between the
        // warning dialog and the study check.
        rsvSlide.setOnReleasedListener(MainActivity.this::onSlideReleased);

    }

    //处理启动时缓存的推送消息
    public final void handlePushMessage() {
        JPushInterface.setBadgeNumber(this, 0);
        PushAgent.getInstance(this).setBadgeNum(0);
        LogUtils.logError("推送友盟～～～ " + PushHelper.getUmengRegistrationId(this));
        LogUtils.logError("推送极光～～～ " + PushHelper.getJPushRegistrationId(this));
        LogUtils.logError("我的用户id～～～ " + AppPrefs.getUid());
        String pushValue = MmkvStorage.getInstance().getString("push_value");
        LogUtils.logError("推送数据～～～ main" + pushValue);
        try {
            if (!StringUtils.isEmpty(pushValue)) {
                Map<String, String> map = JsonUtils.jsonToMap(pushValue);
                PushHelper.sendMessageBroadcast(this,
                        new MessageBean(Integer.parseInt(map.get("push_type")), map.get("title"), map.get("text"),
                                JsonUtils.jsonToMap(map.get("extra"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MmkvStorage.getInstance().putValue("push_value", "");
    }


    private void onSlideReleased() {
        // While parked, the release opens the safety warning first. Otherwise it goes straight to
        // the study check.
        if (isParked()) {
            showDrivingWarning();
        } else {
            getPresenter().checkStudyStatus();
        }
    }

    /**
     * 显示开车动作提醒
     */
    @Override
    public void onDrivingCurrent(int drivingCurrent) {
        LogUtils.logErrorWithTag(getLogTag(), "====showDrivingCurrent====drivingCurrent=" + drivingCurrent + "=drivingState=" + drivingState);
        llBottom.setVisibility(View.VISIBLE);
        switch (drivingCurrent) {
            case 0:
                drivingState = drivingCurrent;
                updateDrivingUi();
                showSlideGuide();
                break;
            case 1:
                drivingState = drivingCurrent;
                requestPermissions(false);
                break;
            case 2:
                Activity topActivity2 = ActivityStack.getInstance().getTopActivity();
                if (topActivity2 == null || !topActivity2.getClass().getSimpleName().equals(FaceHomeActivity.class.getSimpleName())) {
                    detectLaunching = true;
                    requestPermissions(false);
                }
                break;
            case 3:
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity == null || !topActivity.getClass().getSimpleName().equals(VehicleDetectActivity.class.getSimpleName())) {
                    detectLaunching = true;
                    requestPermissions(false);
                }
                break;
        }
    }

    /**
     * 开车状态变化
     */
    @Override
    public void onDrivingChange(int drivingChange, boolean success) {
        LogUtils.logErrorWithTag(getLogTag(), "====showDrivingChange====drivingChange=" + drivingChange + "=drivingState=" + drivingState);
        resetSlide();
        if (success) {
            drivingState = drivingChange;
            if (isParked()) {
                SoundPlayer.getInstance().enqueue("carin.mp3");
            } else {
                SoundPlayer.getInstance().enqueue("carout.mp3");
            }
            updateDrivingUi();

            EventBus.getInstance().post("drivingStatusOut", isParked());
        }
    }

    @Override
    public void showStudyDialog() {
        // Confirming posts homeStudy=true; cancelling does nothing.
        BaseDialog baseDialog = new StudyDialog(getContext());
        baseDialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                EventBus.getInstance().post("homeStudy", true);
            }

            @Override
            public void onCancel() {

            }
        });
        showDialog(baseDialog);
    }

    @OnClick({R.id.iv_left, R.id.iv_right, R.id.iv_face_detect, R.id.btn_wait})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any navigation or presenter call.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_face_detect:
                openActivity(OrderSettingActivity.class);
                break;
            case R.id.iv_left:
                openActivity(MessageHomeActivity.class);
                break;
            case R.id.iv_right:
                openActivity(MineActivity.class);
                break;
            case R.id.btn_wait:
                // The wait button skips the warning and permission steps and calls the study check
                // directly.
                getPresenter().checkStudyStatus();
                break;
        }
    }

    public final void resetSlide() {
        rsvSlide.reset();
    }

    //更新上下班状态
    public final void updateDrivingUi() {
        AppPrefs.setDrivingState(drivingState);
        if (isParked()) {//停车
            AppPrefs.setPlayTip(true);
            btnOrder.setVisibility(View.GONE);
            btnWait.setVisibility(View.GONE);
            rsvSlide.setVisibility(View.VISIBLE);
            rsvSlide.setSlideEnabled(AppPrefs.isSwipeEnabled());
            resetSlide();
            rsvSlide.setTipText(rsvSlide.isSlideEnabled() ? "滑动出车" : "出车");

            stopService(new Intent(getContext(), MyLocationService.class).setAction("com.cyvetix.app.action.MyLocationService"));
        } else {//开车了
            btnOrder.setVisibility(View.VISIBLE);
            btnWait.setVisibility(View.VISIBLE);
            rsvSlide.setVisibility(View.GONE);

            // From Android 8.0 on, a service started while the app may be in the background must
            // be started with startForegroundService.
            if (VersionUtils.isOreoOrLater()) {
                startForegroundService(new Intent(getContext(), MyLocationService.class).setAction("com.cyvetix.app.action.MyLocationService"));
            } else {
                startService(new Intent(getContext(), MyLocationService.class).setAction("com.cyvetix.app.action.MyLocationService"));
            }

        }
    }

    //音量监听
    public final void initVolumeMonitor() {
        volumeMonitor = new VolumeMonitor(getContext());
        volumeMonitor.setVolumeListener(new VolumeListener());
    }

    /**
     * Inflates without a parent; TabLayout attaches the view as the tab's custom view. position
     * must be 0 or 1, because titles is indexed by it. In a test environment, tab 0 shows the test
     * label and the config name instead of its title.
     */
    public final View createTabView(int position) {
        LogUtils.logErrorWithTag(getLogTag(), "====initTabView====position=" + position);
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_main_tab, null);
        TextView tabTitle = tabView.findViewById(R.id.tab_title_tv);

        tabTitle.setTextColor(getResources().getColor(R.color.tab_text_normal));
        tabTitle.setTypeface(Typeface.DEFAULT_BOLD);
        //测试环境
        if (StringUtils.isTestEnvironment() && position == 0) {
            tabTitle.setText("测试环境" + config.EnvConfig.getName());
        } else {
            tabTitle.setText(titles[position]);
        }
        return tabView;
    }


    //音量变化监听
    public class VolumeListener implements VolumeMonitor.Listener {

        @Override
        public void onVolumeChanged(int currentVolume, int maxVolume) {
            // Integer division sets the threshold. For example, with a max of 15 the threshold is
            // 3, so volume 3 shows the warning and volume 4 hides it. With a max of 4 the
            // threshold is 0, so only volume 0 shows it.
            tvVolume.setVisibility(currentVolume <= maxVolume / 5 ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public String getLogTag() {
        return MainActivity.class.getSimpleName();
    }

    @Override
    public void onDestroy() {
        // Stops the socket service, playback and volume monitor before the superclass teardown.
        App.getInstance().stopWSService();
        SoundPlayer.getInstance().stopPlayback();
        volumeMonitor.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // While driving, the back key is consumed, so this screen cannot be left with back. Every
        // other key, and back while parked, goes to the default handling.
        if (!isParked()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final boolean isParked() {
        return drivingState == 0;
    }

    /**
     * True only when face checks are allowed and the stored check time is empty or fails
     * TimeUtils.isValidDate. needsVehicleDetect applies the same rule to vehicle checks.
     */
    public final boolean needsFaceDetect() {
        boolean allowFace = AppPrefs.isAllowFace();
        String faceDetectTime = AppPrefs.getFaceDetectTime();
        return allowFace && (
                StringUtils.isEmpty(faceDetectTime)
                        || !TimeUtils.isValidDate(faceDetectTime));
    }

    public final boolean needsVehicleDetect() {
        boolean allowVehicle = AppPrefs.isAllowVehicle();
        String vehicleDetectTime = AppPrefs.getVehicleDetectTime();
        return allowVehicle && (
                StringUtils.isEmpty(vehicleDetectTime)
                        || !TimeUtils.isValidDate(vehicleDetectTime));
    }

    /**
     * 请求必要权限
     */
    public final void requestPermissions(boolean isFromSwipe) {
        LogUtils.logErrorWithTag(getLogTag(), "====requestPermissions====drivingState=" + drivingState + "=isFromSwipe=" + isFromSwipe);
        requestPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                LogUtils.logErrorWithTag(getLogTag(), "====requestPermissions====onGranted=");
                showHasPermissions();
            }

            @Override
            public void onDenied() {
                LogUtils.logErrorWithTag(getLogTag(), "====requestPermissions====onDenied=");
                if (isFromSwipe) {
                    resetSlide();
                } else {
                    finish();
                    System.exit(0);
                }
            }
        }, "MAIN");
    }

    /**
     * 有权限
     */
    public final void showHasPermissions() {
        LogUtils.logErrorWithTag(getLogTag(), "====showHasPermissions====drivingState=" + drivingState);
        if (isParked()) {
            if (needsFaceDetect()) {
                resetSlide();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 300 ms on a separate thread, then sets detectLaunching and
                            // opens the face check screen. The vehicle branch below does the same.
                            Thread.sleep(300);
                            detectLaunching = true;
                            openActivity(FaceHomeActivity.class);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (needsVehicleDetect()) {
                resetSlide();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(300);
                            detectLaunching = true;
                            openActivity(VehicleDetectActivity.class);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                getPresenter().checkStudyStatus();
            }
        } else {
            updateDrivingUi();
        }
    }

    //启动或关闭服务
    public void setServicesRunning(boolean isOpen, String location) {
        if (isOpen) {
            //TTS
            if (!AppPrefs.isOpenTTSService()) {
                AppPrefs.setOpenTTSService(true);
                if (VersionUtils.isOreoOrLater()) {
                    startForegroundService(new Intent(MainActivity.this, TTSService.class));
                } else {
                    startService(new Intent(MainActivity.this, TTSService.class));
                }
            }

            AppPrefs.setOrderId(location);
            EventBus.getInstance().post("locationChange", true);
            //轨迹上报
            if (!AppPrefs.isOpenTrackService()) {
                AppPrefs.setOpenTrackService(true);
                if (VersionUtils.isOreoOrLater()) {
                    startForegroundService(new Intent(MainActivity.this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));
                    startForegroundService(new Intent(MainActivity.this, MyTrackUploadService.class).setAction("com.cyvetix.app.action.MyTrackUploadService"));
                } else {
                    startService(new Intent(MainActivity.this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));
                    startService(new Intent(MainActivity.this, MyTrackUploadService.class).setAction("com.cyvetix.app.action.MyTrackUploadService"));
                }
            }
        } else {
            //TTS
            if (AppPrefs.isOpenTTSService()) {
                AppPrefs.setOpenTTSService(false);
                stopService(new Intent(MainActivity.this, TTSService.class));
            }
            //轨迹上报
            if (AppPrefs.isOpenTrackService()) {
                AppPrefs.setOpenTrackService(false);
                stopService(new Intent(MainActivity.this, MyTrackService.class).setAction("com.cyvetix.app.action.MyTrackService"));
                EventBus.getInstance().post("stopTrack", true);
                EventBus.getInstance().post("locationChange", false);
            }
        }
    }

    @Override
    public void onVerifyResult(boolean success) {
        if (success) {
            showHasPermissions();
        } else {
            ToastUtils.show("验证失败");
            showSlideGuide();
        }
    }

    /**
     * First step of a two-step permission chain: "MAIN", then "RECORD_AUDIO". Only when both are
     * granted are services turned on for the stored location. A denial at either step turns
     * services off, shows a toast, runs the study check and resets the slide.
     */
    private class TtsPermissionCallback implements PermissionHelper.PermissionCallback {
        private MainActivity activity;
        private String location;

        TtsPermissionCallback(MainActivity activity, String location) {
            this.activity = activity;
            this.location = location;
        }

        @Override
        public void onGranted() {
            activity.requestPermission(new RecordAudioPermissionCallback(this), "RECORD_AUDIO");
        }

        @Override
        public void onDenied() {
            activity.setServicesRunning(false, location);
            ToastUtils.show("未赋予必要权限，将为您自动收车");
            activity.getPresenter().checkStudyStatus();
            activity.resetSlide();
        }

        /**
         * Holds the outer callback to reach its activity and location, because the outer class's
         * fields are private to it.
         */
        private class RecordAudioPermissionCallback implements PermissionHelper.PermissionCallback {
            private TtsPermissionCallback callback;

            RecordAudioPermissionCallback(TtsPermissionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onGranted() {
                callback.activity.setServicesRunning(true, callback.location);
            }

            @Override
            public void onDenied() {
                callback.activity.setServicesRunning(false, callback.location);
                ToastUtils.show("未赋予必要权限，将为您自动收车");
                callback.activity.getPresenter().checkStudyStatus();
                callback.activity.resetSlide();
            }
        }
    }

    /**
     * 定位变化回调
     */
    @Override
    public void onLocationChanged(String location) {
        if (null != location) this.location = location;
        if (!StringUtils.isEmpty(location) && drivingState == 1) {
            PermissionHelper.PermissionCallback callback = new TtsPermissionCallback(this, location);
            requestPermission(callback, "MAIN");
        } else {
            setServicesRunning(false, location);
        }
    }

    @Override
    public void onCarOutStart() {
        // Clears the play-tip flag, which updateDrivingUi sets back to true whenever the state
        // returns to parked.
        AppPrefs.setPlayTip(false);
        SoundPlayer.getInstance().enqueue("carouttip.mp3");
    }

    public final void disableViewPagerOverScroll() {
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child. If that view
        // does not exist yet, the method returns without changing anything.
        View child = viewPager.getChildAt(0);
        if (null == child) return;
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * 刚开车警报
     */
    public final void showDrivingWarning() {
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage("远航出行提醒您\n严禁疲劳驾驶\n严禁酒驾、毒驾");
        commonDialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                requestPermissions(true);
            }

            @Override
            public void onCancel() {
                resetSlide();
            }
        });
        showDialog(commonDialog);
    }

    /**
     * The flag is set after the presenter call, so a second call on this instance is a no-op.
     */
    public final void showSlideGuide() {
        if (!slideTipShown) {
            getPresenter().checkLocationPermission(this, rsvSlide);
            slideTipShown = true;
        }
    }

}
