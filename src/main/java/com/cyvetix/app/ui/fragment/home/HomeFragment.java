/*
 * Drives a driver app's home screen. HomePresenter loads data and calls back into the HomeView
 * methods here. onHomeLoaded fans one HomeBean out to show* methods; each one refills a reused
 * list, builds an adapter on its first call and only notifies it afterwards, and the click
 * listeners read those same lists by position. After the sections are filled, the version check
 * either shows an update dialog or starts the tracking and floating-window services and raises the
 * permission and health prompts, and then alert and agreement dialogs follow. onResume reloads
 * only when no MainActivity flow flag is pending and the view has resumed before.
 */
package com.cyvetix.app.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateFragment;
import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.bean.HomeAlertBean;
import com.cyvetix.app.bean.HomeBean;
import com.cyvetix.app.bean.HomePrimaryBean;
import com.cyvetix.app.bean.HomeRemindBean;
import com.cyvetix.app.bean.HomeSecondaryBean;
import com.cyvetix.app.bean.HomeTopBean;
import com.cyvetix.app.bean.ItineraryBean;
import com.cyvetix.app.bean.NoticeBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.RewardBean;
import com.cyvetix.app.bean.RewardListBean;
import com.cyvetix.app.bean.SurchargeBean;
import com.cyvetix.app.bean.VersionBean;
import com.cyvetix.app.service.FloatingWindowService;
import com.cyvetix.app.ui.activity.classroom.ClassroomConfigActivity;
import com.cyvetix.app.ui.activity.classroom.PaintActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.main.RankActivity;
import com.cyvetix.app.ui.activity.mine.DailyCertPhotoActivity;
import com.cyvetix.app.ui.activity.mine.HealthConditionActivity;
import com.cyvetix.app.ui.activity.mine.home.DriveDataActivity;
import com.cyvetix.app.ui.activity.mine.home.TurnoversActivity;
import com.cyvetix.app.ui.activity.mine.home.two.DrivingTimeActivity;
import com.cyvetix.app.ui.activity.mine.itinerary.MineItineraryActivity;
import com.cyvetix.app.ui.activity.mine.notice.MessageListActivity;
import com.cyvetix.app.ui.activity.mine.notice.NoticeDetailActivity;
import com.cyvetix.app.ui.activity.mine.notice.NoticeListActivity;
import com.cyvetix.app.ui.activity.mine.reward.detail.duration.RewardDetailPrizeDurationActivity;
import com.cyvetix.app.ui.activity.mine.reward.detail.invite.RewardDetailInviteActivity;
import com.cyvetix.app.ui.activity.mine.reward.detail.single.RewardDetailPrizeSingleActivity;
import com.cyvetix.app.ui.activity.mine.reward.main.RewardActivity;
import com.cyvetix.app.ui.activity.mine.violation.ViolationActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeCharterActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeRealActivity;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.cyvetix.app.ui.activity.register.driver.RegisterActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.ui.adpater.AdvertisementListAdapter;
import com.cyvetix.app.ui.adpater.HomePaymentAdapter;
import com.cyvetix.app.ui.adpater.HomeRemindAdapter;
import com.cyvetix.app.ui.adpater.HomeTopAdpater;
import com.cyvetix.app.ui.adpater.OrderListAdapter;
import com.cyvetix.app.ui.adpater.RewardListAdapter;
import com.cyvetix.app.widget.banner.Banner;
import com.cyvetix.app.widget.banner.IndicatorView;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.dialog.AdvertisementListDialog;
import com.cyvetix.app.widget.dialog.AgreementListDialog;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.dialog.VersionDialog;
import com.cyvetix.app.widget.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import app.util.EventBus;
import util.StringUtils;
import app.util.AppPrefs;
import app.util.VersionUtils;
import app.util.AppUtils;
import util.DeviceHelper;
import app.util.TimeUtils;
import app.util.ClickUtils;
import app.util.LogUtils;
import app.util.MmkvStorage;

import app.util2.AppConfig;

import track.TrackManager;

import popup.SurchargePopup;

import java.util.ArrayList;
import java.util.List;

import contract.HomeView;

import listener.CommonDialogListener;

/**
 * Home dashboard — shows banners, notices, alerts, order progress and quick-
 * action cards.
 */
public class HomeFragment extends BaseStateFragment<HomePresenter> implements HomeView {
    /**
     * Indexed in step with topImgTitles: entry i gives the icon for title i, and
     * TopImageClickListener maps a clicked position back through this array, so the order here
     * fixes both the icon and the screen each tile opens.
     */
    private static final int TOP_IMAGE_IDS[] = {R.mipmap.home_top_itinerary, R.mipmap.home_top_classroom, R.mipmap.home_top_rank};

    @BindArray(R.array.home_top_txt_titles)
    String[] topTxtTitles;

    @BindArray(R.array.home_top_img_titles)
    String[] topImgTitles;

    @BindView(R.id.rv_top_txt)
    RecyclerView rvTopTxt;
    @BindView(R.id.rv_top_img)
    RecyclerView rvTopImg;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.rv_remind)
    RecyclerView rvRemind;
    @BindView(R.id.rv_payment)
    RecyclerView rvPayment;
    @BindView(R.id.rv_reward)
    RecyclerView rvReward;

    @BindView(R.id.container_order)
    View containerOrder;
    @BindView(R.id.container_reward)
    View cntainerReward;
    @BindView(R.id.container_payment)
    View containerPayment;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.container_banner)
    View containerBanner;
    @BindView(R.id.container_notice)
    View containerNotice;
    @BindView(R.id.container_order_notice)
    View containerOrderNotice;
    @BindView(R.id.container_top)
    View containerTop;
    @BindView(R.id.container_top_txt)
    View containerTopTxt;

    @BindView(R.id.tv_order_notice_title)
    TextView tvOrderNoticeTitle;
    @BindView(R.id.tv_order_notice_sub_title)
    TextView tvOrderNoticeSubTitle;

    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_sub_title)
    TextView tvNoticeSubTitle;
    @BindView(R.id.tv_reward_tip)
    TextView tvRewardTip;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;

    /**
     * Info of the first order in the first incomplete itinerary, set by showIncompleteOrder. The
     * order-notice click and the permission loop in onHomeLoaded read it, and it keeps its old
     * value when no itinerary is shown.
     */
    private OrderInfoBean orderInfo;
    /**
     * First notice from the last load. It is set whenever containerNotice is made visible, which
     * is what lets the container_notice click read it without a null check.
     */
    private NoticeBean notice;
    /**
     * These lists are created once and then cleared and refilled in place, because each adapter is
     * built with the list instance and later loads only issue notify calls.
     */
    private List<HomeTopBean> topTextItems, topImageItems;
    private List<HomeRemindBean> reminds;
    private List<NoticeBean> payments;
    private List<AdvertisementBean> advertisements;
    private List<OrderBean> orders;
    private List<RewardBean> rewards;
    /**
     * Comma-joined ids of the unsigned agreements, built when the agreement dialog is confirmed
     * and sent with the submitted id in onFieldSubmitted.
     */
    private String agreementIds;
    /**
     * Online flag from the last home load; only the value 1 runs the per-order permission check in
     * onHomeLoaded.
     */
    private int onlineStatus = 0;

    private HomeTopAdpater topTextAdapter, topImageAdapter;
    private GridLayoutManager topImageLayoutManager;
    private HomeRemindAdapter remindAdapter;
    private HomePaymentAdapter paymentAdapter;
    private OrderListAdapter orderAdapter;
    private RewardListAdapter rewardAdapter;
    /**
     * Kept so refreshData can dismiss a surcharge popup that is still open when the home data is
     * reloaded.
     */
    private SurchargePopup surchargePopup;

    /**
     * Guards that make the floating-window service start or stop once per change, and that let
     * tracking start at most once for this fragment instance.
     */
    private boolean floatingWindowRunning, locationStarted;
    // initData loads the view's first show, so onResume reloads only from the view's second resume on
    private boolean viewResumed;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public String getLogTag() {
        return HomeFragment.class.getSimpleName();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void initView(View rootView, Bundle arguments) {
        // Event registration and the advertisement request happen once per view creation; the
        // presenter's subscriptions are disposed again in onDestroyView.
        getPresenter().registerEvents();
        getPresenter().loadAdvertisement();
    }

    @Override
    public void onPageStateChanged(boolean state) {
    }

    @Override
    public void onFieldSubmitted(String id) {
        // Pairs the agreement ids collected in showAgreementDialog's confirm handler with the
        // submitted id; until an agreement dialog has been confirmed, agreementIds is still null.
        getPresenter().submitTwoFields(agreementIds, id);
    }

    @Override
    public void onDialogConfirmed(boolean tag) {
        if (tag) {
            // Only a true tag closes the agreement list; a false tag leaves it open.
            dismissDialog(AgreementListDialog.class.getSimpleName());
        }
    }

    @Override
    public void onChargeRealReady(String id, OrderChargeRealBean bean) {
        // A null bean opens no charge screen.
        if (bean != null) {
            OrderChargeRealActivity.start(this, id, bean);
        }
    }

    @Override
    public void onCharterChargeReady(String id, OrderChargeCharterBean bean) {
        if (bean != null) {
            // Three outcomes in priority order: a non-empty overage bill shows the surcharge popup
            // with its two payment code urls, otherwise a non-empty prompt asks for confirmation
            // before the charter charge screen, otherwise that screen opens directly.
            if (!StringUtils.isEmpty(bean.getOver_bill())) {
                SurchargeBean surchargeBean = new SurchargeBean(bean.getOver_bill(), bean.getWechat_code_url(), bean.getAli_code_url());
                surchargePopup = null;
                surchargePopup = new SurchargePopup(getActivity(), surchargeBean, () -> {
                }).show();
            } else if (!StringUtils.isEmpty(bean.getPrompt())) {
                CommonDialog dialog = createChargeDialog(id, bean);
                showDialog(dialog);
            } else {
                openCharterCharge(id, bean);
            }
        }
    }

    private void openCharterCharge(String id, OrderChargeCharterBean bean) {
        OrderChargeCharterActivity.startFromFragment(this, id, bean);
    }

    @NonNull
    private CommonDialog createChargeDialog(String id, OrderChargeCharterBean bean) {
        // Built per call with the order id and bean captured, so confirming opens the charge
        // screen for exactly the order that raised the prompt; cancel only closes.
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogType(4);
        dialog.setTitle(bean.getPrompt());
        dialog.setTitleColor(R.color.text_highlight);
        dialog.setOnDialogListener(new CommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                openCharterCharge(id, bean);
            }
        });
        return dialog;
    }

    @Override
    public void removePayment(int position) {
        if (paymentAdapter != null) {
            paymentAdapter.delete(position);
            // The section is hidden as soon as the payments list is empty, so removing the last
            // pending payment collapses it without a reload.
            containerPayment.setVisibility(payments.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshData() {
        // The popup is dismissed first so that a reload does not leave the previous data's
        // surcharge on screen.
        if (surchargePopup != null) {
            surchargePopup.dismiss();
        }
        getPresenter().loadHome();
    }

    @Override
    public void showClassroomConfigs(List<ClassroomConfigBean> list) {
        // A null or empty list counts as every course finished and is reported with a toast
        // instead of opening the config screen.
        if (list != null && list.size() > 0) {
            ClassroomConfigActivity.start(getContext(), list);
        } else {
            showToast("您已完成所有学习课程！");
        }
    }

    @Override
    public void onAdvertisementLoaded(AdvertisementBean adventisement) {
        LogUtils.logError("获取广告~~~");
        // A null advertisement, or one without a picture, leaves the list null, and
        // showAdvertisementDialog then shows nothing. Otherwise the single ad is wrapped in a
        // one-item list for the dialog.
        String path = adventisement != null ? adventisement.getPic() : "";

        List<AdvertisementBean> advertisementList = null;
        if (!StringUtils.isEmpty(path)) {
            advertisementList = new ArrayList<>();
            advertisementList.add(adventisement);
        }
        showAdvertisementDialog(advertisementList);
    }

    @Override
    public void onHomeLoaded(HomeBean bean) {
        HomePrimaryBean primaryBean = bean.getHomePrimaryBean();
        HomeSecondaryBean secondaryBean = bean.getHomeSecondaryBean();

        //  状态
        onlineStatus = primaryBean.getIs_online();
        // The online status is posted to drivingCurrent subscribers before any section is drawn.
        EventBus.getInstance().post("drivingCurrent", onlineStatus);

        // 显示顶部数据
        String[] topDatas = new String[]{primaryBean.getReceiving_total(), primaryBean.getTurnovers_today(), primaryBean.getDriving_time()};
        // Values are matched to topTxtTitles by index, so this array needs at least as many
        // entries as that resource array: total received, today's turnover and driving time.
        showTopTexts(topDatas);

        // 显示功能入口
        showTopImages(AppPrefs.isAllowRank());

        // 显示广告Banner
        showBanners(primaryBean.getAdvertisement_list());

        // 显示通知
        showNotice(primaryBean.getNotice_list());

        // 显示提醒
        showReminds(primaryBean.getRemind_list());

        // 显示待付款
        showPayments(primaryBean.getPayment_list());

        // 显示行程状态
        List<ItineraryBean> itineraryBeans = secondaryBean.getIncomplete_itinerary_List();
        // Only the first itinerary is used; its orders feed both the order notice and the
        // permission check.
        if (itineraryBeans != null && itineraryBeans.size() > 0) {
            showIncompleteOrder(itineraryBeans.get(0).getList());

            // With status 1, the orders of the first itinerary are checked in turn. The first
            // order in one of the listed statuses posts the id from orderInfo, which
            // showIncompleteOrder has just set from the first order, and ends the loop. Each
            // non-matching order before it posts an empty request.
            if (onlineStatus == 1) {
                for (OrderBean orderBean : itineraryBeans.get(0).getList()) {
                    OrderInfoBean info = orderBean.getOrder_info();
                    int status_id = info.getStatus_id();
                    // 处于这些状态的订单需要申请权限
                    if (90 == status_id
                            || 5 == status_id
                            || 6 == status_id
                            || 11 == status_id) {

                        EventBus.getInstance().post("requestPermission", orderInfo.getOrder_id());
                        break;
                    }
                    clearPermissionRequest();
                }
            } else {
                // 未接单状态 - 清空申请权限标识
                clearPermissionRequest();
            }
        } else {
            // 没有进行中的行程单  - 清空申请权限标识
            clearPermissionRequest();
            // 无进行中的行程单  - 清空显示
            showIncompleteOrder(null);
        }

        // 显示未服务订单
        showNotServiceOrders(primaryBean.getNot_service_order_list());
        // 显示奖励计划
        showRewards(primaryBean.getReward_list());
        // 异常提示弹框
        showAlerts(primaryBean.getAlert_window_list());
        // 版本更新
        checkVersionUpdate(secondaryBean.getVersion_update());
        // 显示未签署协议
        showAgreementDialog(secondaryBean.getUnsigned_agreement_List());
    }

    @Override
    public void onRefreshRequested(boolean byUser) {
        // User pulls and programmatic refreshes take the same path: the popup is dismissed and
        // then the home data is reloaded.
        refreshData();
    }

    private void checkVersionUpdate(VersionBean versionBean) {
        // A forced update clears any stored skipped version before the skip check below.
        if (versionBean.isIs_force()) {
            MmkvStorage.getInstance().putString("jump_version", "");
        }

        // 当前网络版本
        String netVer = versionBean.getVersion_number();
        // 当前APP版本
        String verCode = DeviceHelper.getVersionName();

        // 当前版本已跳过
        if (MmkvStorage.getInstance().getString("jump_version").equals(versionBean.getVersion_number())) {
            // When the stored skip equals this server version, the method returns before any
            // service starts and before any update, health or permission prompt appears for this
            // load. The agreement dialog in onHomeLoaded still runs.
            return;
        }
        // Any older skip value is dropped once the server offers a different version.
        MmkvStorage.getInstance().putString("jump_version", "");

        // The versions are compared part by part as numbers. For example, app "2.1.934" and
        // server "2.2.0" differ in the second part, 1 < 2, so the url is kept and the dialog shows.
        String mUpdateUrl = "";
        // Both version strings must be present; if either is empty, no update is offered and the
        // service and permission branch runs.
        if (!StringUtils.isEmpty(verCode) && !StringUtils.isEmpty(netVer)) {
            mUpdateUrl = AppUtils.compareVersions(netVer, verCode) > 0 ? versionBean.getUrl() : "";
        }
        // An available update shows only the version dialog; services and permission prompts wait
        // for a later load that offers no newer version.
        if (!StringUtils.isEmpty(mUpdateUrl)) {
            VersionDialog versionDialog = new VersionDialog(getContext(), versionBean);
            showDialog(versionDialog);
        } else {
            // Tracking starts only once usage-stats access is granted; the flag in
            // startLocationTracking keeps later loads from starting it again.
            if (hasUsagePermission()) {
                startLocationTracking();
            }

            // The floating service follows the permission on every load: when granted it is
            // started, and when revoked it is stopped if this fragment had started it.
            if (hasFloatingWindowPermission()) {
                startFloatingWindowService();
            } else {
                stopFloatingWindowService();
            }

            // 指定账号不弹权限提示
            if (AppPrefs.getPhone().equals("13800000000")) {
                return;
            }

            // 健康状态
            if (needsHealthCheck()) {
                // Each of these checks creates its own dialog, so a single load can raise several
                // prompts one after another.
                CommonDialog healthDialog = createHealthDialog();
                showDialog(healthDialog);
            }

            // 权限-使用情况
            if (!hasUsagePermission()) {
                CommonDialog dialog = createUsageDialog();
                showDialog(dialog);
            }

            // 权限-悬浮窗口
            if (!hasFloatingWindowPermission()) {
                CommonDialog dialog = createWindowDialog();
                showDialog(dialog);
            }

            // 权限-通知
            if (!isNotificationEnabled()) {
                CommonDialog dialog = createNotificationDialog();
                showDialog(dialog);
            }
        }
    }

    /**
     * Confirm opens the system notification settings and cancel only closes. Because the check
     * runs on every load that reaches this branch, the prompt returns while notifications stay
     * off.
     */
    private CommonDialog createNotificationDialog() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("NotificationDialog");
        dialog.setDialogType(10003);
        dialog.setSingleButton(false);
        dialog.setDismissOnTouchOutside(false);
        dialog.setCancelText(getResources().getString(R.string.permission_dialog_cancel));
        dialog.setConfirmText(getResources().getString(R.string.permission_dialog_confirm));
        dialog.setContent(getResources().getString(R.string.notification_dialog_content));
        dialog.setTitle(getResources().getString(R.string.permission_dialog_title));
        dialog.setOnDialogListener(new CommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                DeviceHelper.openNotificationSettings(getContext());
            }
        });
        return dialog;
    }

    /**
     * Confirm asks DeviceHelper for usage-stats access with request code 1002. The grant is
     * checked again through hasUsagePermission on the next load.
     */
    private CommonDialog createUsageDialog() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("UsagePermissionDialog");
        dialog.setDialogType(10001);
        dialog.setSingleButton(false);
        dialog.setDismissOnTouchOutside(false);
        dialog.setCancelText(getResources().getString(R.string.permission_dialog_cancel));
        dialog.setConfirmText(getResources().getString(R.string.permission_dialog_confirm));
        dialog.setContent(getResources().getString(R.string.usage_permission_dialog_content));
        dialog.setTitle(getResources().getString(R.string.permission_dialog_title));
        dialog.setOnDialogListener(new CommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                DeviceHelper.requestUsageStatsPermission(HomeFragment.this, 1002);
            }
        });
        return dialog;
    }

    /**
     * The started flag is stored before the overlay permission request with code 1001, so the
     * preference is already true when the user comes back from the settings screen.
     */
    private CommonDialog createWindowDialog() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("WindowDialog");
        dialog.setDialogType(10002);
        dialog.setSingleButton(false);
        dialog.setDismissOnTouchOutside(false);
        dialog.setCancelText(getResources().getString(R.string.permission_dialog_cancel));
        dialog.setConfirmText(getResources().getString(R.string.permission_dialog_confirm));
        dialog.setContent(getResources().getString(R.string.window_dialog_content));
        dialog.setTitle(getResources().getString(R.string.permission_dialog_title));
        dialog.setOnDialogListener(new CommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                AppPrefs.setFloatingWindowStarted(true);
                DeviceHelper.requestOverlayPermission(HomeFragment.this, 1001);
            }
        });
        return dialog;
    }

    /**
     * Confirm opens the health condition screen. The dialog keeps coming back on loads until
     * AppPrefs holds a punch time from today.
     */
    private CommonDialog createHealthDialog() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("HealthyDialog");
        dialog.setDialogType(10000);
        dialog.setSingleButton(false);
        dialog.setDismissOnTouchOutside(false);
        dialog.setCancelText(getResources().getString(R.string.healthy_dialog_cancel));
        dialog.setConfirmText(getResources().getString(R.string.healthy_dialog_confirm));
        dialog.setContent(getResources().getString(R.string.healthy_dialog_content));
        dialog.setTitle(getResources().getString(R.string.dialog_title_tip));
        dialog.setOnDialogListener(new CommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                openActivity(HealthConditionActivity.class);
            }
        });
        return dialog;
    }

    /**
     * For example, when health checks are allowed and the stored punch time is yesterday, this
     * gives true; a punch time from today gives false, and so does a disallowed driver with no
     * punch time at all.
     */
    private boolean needsHealthCheck() {
        String checkTime = AppPrefs.getPunchHealthTime();
        return AppPrefs.isAllowHealth() && (StringUtils.isEmpty(checkTime) || !TimeUtils.isToday(checkTime));
    }

    private boolean isNotificationEnabled() {
        return DeviceHelper.isNotificationEnabled(getContext());
    }

    private boolean hasUsagePermission() {
        return DeviceHelper.hasUsageStatsPermission(getContext());
    }

    /**
     * Needs both the stored allow flag and the system overlay permission. With the flag off this
     * returns false even when overlays are permitted, which makes checkVersionUpdate stop the
     * service.
     */
    private boolean hasFloatingWindowPermission() {
        return AppPrefs.isAllowWindow() && DeviceHelper.canDrawOverlays(getContext());
    }

    /**
     * An empty id tells requestPermission subscribers that no order needs permissions now.
     */
    private void clearPermissionRequest() {
        EventBus.getInstance().post("requestPermission", "");
    }

    private void startLocationTracking() {
        // The flag is set before the support check, so a device without tracking support is not
        // retried on later loads.
        if (!locationStarted) {
            locationStarted = true;

            if (VersionUtils.isTrackingSupported() && getContext() != null) {
                TrackManager.getInstance().start(getContext());
            }
        }
    }

    private void stopFloatingWindowService() {
        // Returns at once unless this instance marked the service as running, and clears the
        // stored started flag when it does stop it.
        if (!floatingWindowRunning) {
            return;
        }

        LogUtils.logErrorWithTag(getLogTag(), "=stopFloatingWindowService=" + floatingWindowRunning);
        floatingWindowRunning = false;
        AppPrefs.setFloatingWindowStarted(false);

        if (getActivity() != null) {
            getActivity().stopService(new Intent(getContext(), FloatingWindowService.class).setAction("com.cyvetix.app.action.FloatingWindowService"));
        }
    }

    private void startFloatingWindowService() {
        // Repeated loads with the permission granted return here, so the service is started once
        // per running period.
        if (floatingWindowRunning) {
            return;
        }

        LogUtils.logErrorWithTag(getLogTag(), "=startFloatingWindowService=" + floatingWindowRunning);
        floatingWindowRunning = true;
        AppPrefs.setFloatingWindowStarted(true);

        if (getActivity() != null) {
            // From Android O on, the service is started through startForegroundService; older
            // versions use startService with the same action intent.
            if (VersionUtils.isOreoOrAbove()) {
                getActivity().startForegroundService(new Intent(getContext(), FloatingWindowService.class).setAction("com.cyvetix.app.action.FloatingWindowService"));
            } else {
                getActivity().startService(new Intent(getContext(), FloatingWindowService.class).setAction("com.cyvetix.app.action.FloatingWindowService"));
            }
        }
    }

    private void showAlerts(List<HomeAlertBean> list) {
        // One dialog per alert, in list order, each with a single confirm button that only closes
        // it.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HomeAlertBean alert = list.get(i);
                CommonDialog dialog = createAlertDialog(alert.getTitle(), alert.getContent());
                showDialog(dialog);
            }
        }
    }

    private CommonDialog createAlertDialog(String title, String content) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("AlertDialog");
        dialog.setDialogType(3);
        dialog.setSingleButton(true);
        dialog.setDismissOnTouchOutside(false);
        dialog.setConfirmText(getResources().getString(R.string.common_confirm));
        dialog.setContent(content);
        dialog.setTitle(title);
        dialog.setOnDialogListener(new CommonDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        return dialog;
    }

    private void showAgreementDialog(List<AgreementBean> list) {
        // A null or empty list shows nothing. Otherwise the dialog offers only confirming, which
        // continues to the signature screen, or cancelling.
        if (list != null && list.size() > 0) {

            final BaseDialog dialog = new AgreementListDialog(getContext(), list);
            dialog.setOnDialogListener(new CommonDialogListener() {
                @Override
                public void onCancel() {
                    // Declining the agreements ends the whole process.
                    System.exit(0);
                }

                @Override
                public void onConfirm() {
                    // Set so that the next onResume, after returning from the paint screen, skips
                    // one reload.
                    MainActivity.detectLaunching = true;
                    // Ids are joined with a comma after each one, and the last comma is then cut:
                    // ids 7 and 9 give "7,9," and then "7,9". The length check guards the cut.
                    StringBuilder idsBuilder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        AgreementBean bean = list.get(i);
                        idsBuilder.append(bean.getId());
                        idsBuilder.append(",");
                    }
                    if (idsBuilder.length() > 0) {
                        agreementIds = idsBuilder.substring(0, idsBuilder.length() - 1);
                    }
                    PaintActivity.start(getActivity(), "paintAgreement");
                }

            });
            showDialog(dialog);
        }
    }

    private void showAdvertisementDialog(List<AdvertisementBean> list) {
        if (list != null && list.size() > 0) {

            final AdvertisementListDialog dialog = new AdvertisementListDialog(getContext(), list);
            dialog.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    // The dialog's current page, not the clicked index, picks the advertisement,
                    // so the ad on the visible page is the one opened.
                    int position = dialog.getCurrentPosition();
                    AdvertisementBean bean = list.get(position);
                    callOpenAdvertisement(bean);

                }

            });
            showDialog(dialog);
        }
    }

    /**
     * The click is reported with the ad id even when the ad has no url; the web page opens only
     * for a non-empty url.
     */
    private void callOpenAdvertisement(AdvertisementBean bean) {
        if (bean != null) {
            getPresenter().submitStatus(bean.getId());
            String title = bean.getTitle();
            String url = bean.getUrl();
            if (!StringUtils.isEmpty(url)) {
                WebActivity.start(getContext(), title, url);
            }
        }
    }

    private void openOrderServe(String id, String orderType) {
        // A parked state blocks the service screen first, then a missing order id does; in either
        // case a toast is shown and nothing opens.
        if (AppConfig.isParked()) {
            showToastRes(R.string.order_serve_blocked_toast);
            return;
        }

        if (StringUtils.isEmpty(id)) {
            showToastRes(R.string.order_id_empty_toast);
            return;
        }

        OrderServeActivity.startNewTask(getContext(), id);
    }

    private void showNotice(List<NoticeBean> list) {
        if (list != null && list.size() > 0) {
            containerNotice.setVisibility(View.VISIBLE);

            // Only the first notice is shown, and it is kept for the notice click.
            notice = list.get(0);
            tvNoticeTitle.setText(notice.getTitle());
            tvNoticeSubTitle.setText(notice.getSubtitle());

        } else {
            containerNotice.setVisibility(View.GONE);
        }
    }

    private void showBanners(List<AdvertisementBean> list) {
        // The list is cleared in place rather than replaced, because the banner adapter built
        // below holds this same list instance.
        if (advertisements == null) {
            advertisements = new ArrayList<>();
        } else {
            advertisements.clear();
        }
        if (list != null && list.size() > 0) {
            advertisements.addAll(list);
        }
        // An empty list hides the banner and stops auto-play; a later non-empty load restarts
        // auto-play through the notify branch.
        if (advertisements.size() == 0) {
            containerBanner.setVisibility(View.GONE);

            if (banner != null) {
                banner.stopAutoPlay();
            }
        } else {
            containerBanner.setVisibility(View.VISIBLE);
            // The first non-empty load builds the adapter and the indicator; later loads only
            // notify the adapter and restart auto-play.
            if (banner.getAdapter() == null) {
                BaseRecyclerAdapter<AdvertisementBean> adapter = new AdvertisementListAdapter(getContext(), advertisements);
                adapter.setOnItemClickListener(new BannerClickListener());
                banner.setIndicator(new IndicatorView(getContext())
                        .setNormalColor(getContext().getResources().getColor(R.color.tab_text_normal))
                        .setSelectedColor(getContext().getResources().getColor(R.color.text_highlight))).setAdapter(adapter);
            } else {
                banner.getAdapter().notifyDataSetChanged();
                banner.startAutoPlay();
            }
        }
    }

    private void showTopTexts(String[] values) {
        containerTop.setVisibility(View.VISIBLE);
        if (topTextItems == null) {
            topTextItems = new ArrayList<>();
        } else {
            topTextItems.clear();
        }
        // One item per title, each taking values[i]. Type 0 here and type 1 in showTopImages tell
        // apart the two lists fed to the same adapter class.
        for (int i = 0; i < topTxtTitles.length; i++) {
            HomeTopBean bean = new HomeTopBean();
            bean.setType(0);
            bean.setTitle(topTxtTitles[i]);
            bean.setContent(values[i]);
            topTextItems.add(bean);
        }

        if (topTextAdapter == null) {
            // The span count equals the item count, so all items sit in one row. The divider
            // decoration is added only on this first pass, so reloads do not stack dividers.
            GridLayoutManager manager = new GridLayoutManager(getContext(), topTextItems.size());
            rvTopTxt.setLayoutManager(manager);
            rvTopTxt.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, false, true));
            topTextAdapter = new HomeTopAdpater(getContext(), topTextItems);
            topTextAdapter.setOnItemClickListener(new TopTextClickListener());
            topTextAdapter.setOnArrowClickListener(new TopTextArrowClickListener());
            rvTopTxt.setAdapter(topTextAdapter);
        } else {
            topTextAdapter.notifyDataSetChanged();
        }

        // Measured only while App.displayFlag is negative. After the next layout it stores the
        // bottom edge of the text row in screen pixels, for example top 200 plus height 120 gives
        // 320, and the listener then removes itself.
        if (App.displayFlag < 0) {
            ViewTreeObserver observer = containerTopTxt.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int local[] = new int[2];
                    containerTopTxt.getLocationOnScreen(local);
                    LogUtils.logErrorWithTag(getLogTag(), "=topTxtContainerView=getLocationOnScreen=x=" + local[0] + "=getLocationOnScreen=y=" + local[1]);
                    LogUtils.logErrorWithTag(getLogTag(), "=topTxtContainerView=height=" + containerTopTxt.getHeight());

                    App.displayFlag = local[1] + containerTopTxt.getHeight();
                    containerTopTxt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void showTopImages(boolean admin) {
        if (topImageItems == null) {
            topImageItems = new ArrayList<>();
        } else {
            topImageItems.clear();
        }
        // The last title is dropped unless admin is true. Since only the last index can be
        // dropped, the kept items still line up with TOP_IMAGE_IDS: with three titles and admin
        // false, indexes 0 and 1 stay and the span count is 2.
        for (int i = 0; i < topImgTitles.length; i++) {
            HomeTopBean bean = new HomeTopBean();
            bean.setType(1);
            bean.setTitle(topImgTitles[i]);
            bean.setImageId(TOP_IMAGE_IDS[i]);
            if (i != topImgTitles.length - 1 || admin) {
                topImageItems.add(bean);
            }
        }

        if (topImageAdapter == null) {
            topImageLayoutManager = new GridLayoutManager(getContext(), topImageItems.size());
            rvTopImg.setLayoutManager(topImageLayoutManager);
            rvTopImg.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, false, true));
            topImageAdapter = new HomeTopAdpater(getContext(), topImageItems);
            topImageAdapter.setOnItemClickListener(new TopImageClickListener());
            rvTopImg.setAdapter(topImageAdapter);
        } else {
            // The span count is reset on reloads because the item count changes whenever the admin
            // flag changes.
            topImageLayoutManager.setSpanCount(topImageItems.size());
            topImageAdapter.notifyDataSetChanged();
        }
    }

    private void showReminds(List<HomeRemindBean> list) {
        if (reminds == null) {
            reminds = new ArrayList<>();
        } else {
            reminds.clear();
        }
        if (list != null && list.size() > 0) {
            reminds.addAll(list);
        }

        // Here the list view itself is hidden when empty, not a surrounding container as in the
        // other sections.
        if (reminds.size() == 0) {
            rvRemind.setVisibility(View.GONE);
        } else {
            rvRemind.setVisibility(View.VISIBLE);

            if (remindAdapter == null) {
                RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvRemind.setLayoutManager(manager);
                remindAdapter = new HomeRemindAdapter(getContext(), reminds);
                remindAdapter.setOnItemClickListener(new RemindClickListener());
                rvRemind.setAdapter(remindAdapter);

            } else {
                remindAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showPayments(List<NoticeBean> list) {
        if (payments == null) {
            payments = new ArrayList<>();
        } else {
            payments.clear();
        }

        if (list != null && list.size() > 0) {
            payments.addAll(list);
        }

        if (payments.size() == 0) {
            containerPayment.setVisibility(View.GONE);
        } else {
            containerPayment.setVisibility(View.VISIBLE);

            if (paymentAdapter == null) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvPayment.setLayoutManager(manager);
                paymentAdapter = new HomePaymentAdapter(getContext(), payments);
                paymentAdapter.setOnPaymentItemClickListener(new HomeFragment.PaymentClickListener());
                rvPayment.setAdapter(paymentAdapter);
            } else {
                paymentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showNotServiceOrders(List<OrderBean> list) {
        if (list != null && list.size() > 0) {
            containerOrder.setVisibility(View.VISIBLE);

            // The title counts every unserved order, but only the first is shown: with three
            // orders the title is formatted with 3 and the list holds one card.
            tvOrderTitle.setText(String.format(getResources().getString(R.string.home_order_title_format), list.size()));

            if (orders == null) {
                orders = new ArrayList<>();
                OrderBean bean = list.get(0);
                orders.add(bean);

                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                rvOrder.setLayoutManager(manager);
                orderAdapter = new OrderListAdapter(getContext(), orders);
                orderAdapter.setOnButtonClickListener(new HomeFragment.OrderButtonClickListener());
                orderAdapter.setOnItemClickListener(new HomeFragment.OrderItemClickListener());
                rvOrder.setAdapter(orderAdapter);

            } else {
                orders.clear();
                OrderBean bean = list.get(0);
                orders.add(bean);

                // After refilling, the list always holds exactly one item, so only position 0 is
                // refreshed.
                orderAdapter.notifyItemChanged(0);
            }

        } else {
            containerOrder.setVisibility(View.GONE);
        }
    }

    private void showIncompleteOrder(List<OrderBean> list) {
        // The notice shows the first order's start and end addresses joined by a dash. Its
        // visibility later decides whether the unserved-order buttons are refused.
        if (list != null && list.size() > 0) {
            containerOrderNotice.setVisibility(View.VISIBLE);

            OrderBean bean = list.get(0);
            orderInfo = bean.getOrder_info();
            tvOrderNoticeTitle.setText(getResources().getString(R.string.home_order_notice_title));
            String address = orderInfo.getStart_add() + "-" + orderInfo.getEnd_add();
            tvOrderNoticeSubTitle.setText(address);

        } else {
            containerOrderNotice.setVisibility(View.GONE);
        }
    }

    private void showRewards(RewardListBean bean) {
        if (rewards == null) {
            rewards = new ArrayList<>();
        } else {
            rewards.clear();
        }

        // The tip stays empty for a null bean, and since the text view is set only for a non-empty
        // tip, an empty new tip leaves the earlier text in place.
        String tip = "";
        if (bean != null) {
            tip = bean.getTip();
            List<RewardBean> list = bean.getList();

            if (list != null && list.size() > 0) {
                rewards.addAll(list);
            }
        }

        if (rewards.size() == 0) {
            cntainerReward.setVisibility(View.GONE);
        } else {
            cntainerReward.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(tip)) {
                tvRewardTip.setText(tip);
            }

            if (rewardAdapter == null) {
                RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rvReward.setLayoutManager(manager);

                rewardAdapter = new RewardListAdapter(getContext(), rewards);
                rewardAdapter.setOnItemClickListener(new RewardClickListener());
                rvReward.setAdapter(rewardAdapter);

            } else {
                rewardAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.container_order_notice, R.id.container_notice, R.id.tv_notice_more, R.id.tv_itinerary_more, R.id.tv_reward_more, R.id.tv_message_more})
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any screen opens.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.container_order_notice:
                if (orderInfo != null) {
                    openOrderServe(orderInfo.getOrder_id(), orderInfo.getOrder_type());
                }
                break;

            case R.id.container_notice:
                // This container is shown only after showNotice has stored a notice, so the stored
                // notice is read directly.
                NoticeDetailActivity.launch(getActivity(), 0, notice.getId());
                break;

            case R.id.tv_notice_more:
                NoticeListActivity.launchForResult(this);
                break;

            case R.id.tv_reward_more:
                openActivity(RewardActivity.class);
                break;

            case R.id.tv_itinerary_more:
                openActivity(MineItineraryActivity.class);
                break;

            case R.id.tv_message_more:
                MessageListActivity.launchFromFragment(this, 4);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Subscriptions end with the view. viewResumed is reset so that the first resume of a
        // recreated view does not reload.
        getPresenter().disposeSubscriptions();
        viewResumed = false;
        super.onDestroyView();
    }

    /**
     * The static MainActivity flags each suppress reloads after returning from a flow. With
     * faceDetectStarted and vehicleDetectStarted both set, the first resume clears the vehicle
     * flag and the second clears the face flag, so two resumes skip loadData. detectLaunching, set
     * when an agreement is confirmed, skips exactly one. The view's first resume does not reload.
     */
    @Override
    public void onResume() {
        LogUtils.logErrorWithTag("MainActivity", getLogTag() + "====onResume==isShowingPermissionDialog=" + MainActivity.faceDetectStarted
                + "=isRequestingPermissionBgLoc=" + MainActivity.vehicleDetectStarted + "=isDrivingDetact=" + MainActivity.detectLaunching);

        if (MainActivity.faceDetectStarted) {
            if (MainActivity.vehicleDetectStarted) {
                MainActivity.vehicleDetectStarted = false;
            } else {
                MainActivity.faceDetectStarted = false;
            }
        } else if (MainActivity.detectLaunching) {
            MainActivity.detectLaunching = false;
        } else if (viewResumed) {
            loadData(false);
        }
        viewResumed = true;

        super.onResume();
    }

    private class BannerClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View superItemView, int superItemPosition) {
            // Uses the banner's current page instead of the adapter position, so the ad opened
            // matches the visible page.
            int position = banner.getCurrentPager();
            AdvertisementBean bean = advertisements.get(position);

            callOpenAdvertisement(bean);

        }

    }

    private class TopTextClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View superItemView, int superItemPosition) {
            // Positions follow topTxtTitles: 0 opens completed itineraries, 1 opens turnovers and
            // 2 opens driving time; any other position does nothing.
            switch (superItemPosition) {
                case 0:
                    openActivityWithExtra("status", "已完成", MineItineraryActivity.class);
                    break;
                case 1:
                    openActivity(TurnoversActivity.class);
                    break;
                case 2:
                    openActivity(DrivingTimeActivity.class);
                    break;

            }
        }
    }

    private class TopTextArrowClickListener implements HomeTopAdpater.OnArrowClickListener {

        @Override
        public void onArrowClick() {
            openActivity(DriveDataActivity.class);
        }
    }

    private class TopImageClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View superItemView, int superItemPosition) {
            // The clicked position maps straight into TOP_IMAGE_IDS. This holds because
            // showTopImages can only drop the last tile.
            int resId = TOP_IMAGE_IDS[superItemPosition];
            switch (resId) {
                case R.mipmap.home_top_itinerary:
                    openActivity(MineItineraryActivity.class);
                    break;

                case R.mipmap.home_top_classroom:
                    // The classroom tile first asks the presenter for configs;
                    // showClassroomConfigs then opens the screen or shows the completion toast.
                    getPresenter().loadClassroomConfig();
                    break;

                case R.mipmap.home_top_rank:
                    openActivity(RankActivity.class);
                    break;


                default:
                    ToastUtils.show("暂未开放");
                    break;
            }
        }
    }

    private class RemindClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View superItemView, int superItemPosition) {
            HomeRemindBean data = reminds.get(superItemPosition);
            String action = data.getType();
            // The remind type string picks the action, and unrecognised types do nothing. Both fee
            // types ask the presenter for charge data by the reminder's order id.
            switch (action) {
                case "is_update_car":
                    RegisterActivity.start(getActivity(), 2);
                    break;

                case "is_update_drive":
                    RegisterActivity.start(getActivity(), 1);
                    break;

                case "submit_bus_fee":
                    getPresenter().loadOrderChargeReal(reminds.get(superItemPosition).getOrder_id());
                    break;

                case "submit_fee":
                    getPresenter().loadOrderChargeCharter(reminds.get(superItemPosition).getOrder_id());
                    break;

                case "status":
                    // The status reminder dials the stored service phone, or shows a toast when
                    // none is stored.
                    String mobile = AppPrefs.getPhoneService();
                    if (StringUtils.isEmpty(mobile)) {
                        showToastRes(R.string.service_phone_empty);
                    } else {
                        DeviceHelper.callPhone(getContext(), mobile);
                    }
                    break;

                case "appeal":
                    openActivity(ViolationActivity.class);
                    break;

                case "upload_image":
                    openActivity(DailyCertPhotoActivity.class);
                    break;

                case "class":
                    getPresenter().loadClassroomConfig();
                    break;

                case "compliance":
                    RegisterActivity.start(getActivity(), 3);
                    break;
            }
        }
    }

    private class PaymentClickListener implements HomePaymentAdapter.OnPaymentItemClickListener {
        @Override
        public void onPaymentItemClick(int position) {
            // The position is sent to the presenter together with the notice id, matching the
            // position argument that removePayment takes.
            getPresenter().loadNotice(position, payments.get(position).getId());
        }
    }

    private class OrderButtonClickListener implements OrderListAdapter.OnButtonClickListener {
        @Override
        public void onButtonClick(int superItemPosition, int index, String text, String order_id) {
            // While an in-progress itinerary notice is showing, starting another order's service
            // from a button is refused with a toast.
            if (containerOrderNotice.getVisibility() == View.VISIBLE) {
                showToastRes(R.string.order_in_progress_toast);
            } else {
                OrderInfoBean info = orders.get(superItemPosition).getOrder_info();
                openOrderServe(info.getOrder_id(), info.getOrder_type());
            }
        }
    }

    private class OrderItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View superItemView, int superItemPosition) {
            // Item taps skip the in-progress check that button taps make, and go straight to
            // openOrderServe.
            OrderInfoBean info = orders.get(superItemPosition).getOrder_info();
            openOrderServe(info.getOrder_id(), info.getOrder_type());
        }
    }

    private class RewardClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View superItemView, int superItemPosition) {
            RewardBean bean = rewards.get(superItemPosition);
            int type = bean.getType();
            // Reward types 1 and 3 share the invite detail, 2 and 5 share the single-prize detail,
            // and 4 opens the duration detail; other types are ignored.
            switch (type) {
                case 1:
                case 3:
                    RewardDetailInviteActivity.start(getContext(), bean);
                    break;

                case 2:
                case 5:
                    RewardDetailPrizeSingleActivity.start(getContext(), bean);
                    break;

                case 4:
                    RewardDetailPrizeDurationActivity.start(getContext(), bean);
                    break;

            }
        }
    }

}
