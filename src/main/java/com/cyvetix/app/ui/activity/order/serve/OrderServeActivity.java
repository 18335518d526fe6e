/*
 * Runs the map screen a driver uses while serving one order. It loads the order detail and the
 * pending-order list through the presenter and binds them into the views. It then hands the start,
 * end and waypoints to a route service, and the route broadcast that comes back draws the route
 * and runs the actions for the current status. Releasing the slide control either grabs the order
 * or submits the next status, and each status result rebinds the title and slide and plans the
 * route again. The status also decides when tracking, speech and the settlement screens start or
 * stop, using running flags shared through app preferences.
 */
package com.cyvetix.app.ui.activity.order.serve;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseMapActivity;
import com.cyvetix.app.bean.OrderAddressInfoBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderDetailBean;
import com.cyvetix.app.bean.OrderFlightInfoBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.OrderPassengerInfoBean;
import com.cyvetix.app.bean.OrderStatusBean;
import com.cyvetix.app.bean.WaypointInfoBean;
import com.cyvetix.app.location.service.MyTrackService;
import com.cyvetix.app.location.service.MyTrackUploadService;
import com.cyvetix.app.service.RouteService;
import com.cyvetix.app.service.TTSService;
import com.cyvetix.app.ui.activity.map.navi.RouteNaviActivity;
import com.cyvetix.app.ui.activity.order.assist.SpinnerAssist;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeCharterActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeRealActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeSettlementActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeTollActivity;
import com.cyvetix.app.ui.activity.order.chat.ChatActivity;
import com.cyvetix.app.ui.activity.order.detail.OrderDetailActivity;
import com.cyvetix.app.ui.activity.order.verify.PhoneTailVerifyActivity;
import com.cyvetix.app.ui.adpater.OrderLabelInfoListAdapter;
import com.cyvetix.app.ui.adpater.OrderTipListAdapter;
import com.cyvetix.app.widget.PullUpLayout;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.toast.ToastUtils;

import app.util2.StatusUtil;
import listener.CommonDialogListener;
import loading.LoadingDialog;
import app.map.DrivingRouteOverlay;
import app.map.RouteOverlay;
import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.ClickUtils;
import app.util.EventBus;
import util.FileUtils;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.PointConverter;
import util.StringUtils;
import app.util.VersionUtils;
import view.OrderServeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Status ids used across the class: 3 is the grab state, 4 is waiting to serve (待服务), 6 adds the
 * price to the slide tip, 7 is service finished (服务完成) and -1 is cancelled (服务取消). Other ids such
 * as 5, 10, 11 and 90 only pick side effects in handleCurrentStatus.
 */
public class OrderServeActivity extends BaseMapActivity<OrderServePresenter> implements OrderServeView{
    @BindView(R.id.rsvSlide)
    RightSlideView rsvSlide;
    @BindView(R.id.ivDrawer)
    ImageView ivDrawer;
    @BindView(R.id.pullUpLayout)
    PullUpLayout pullUpLayout;
    @BindView(R.id.llPull)
    LinearLayout llPull;
    @BindView(R.id.cvTop)
    CardView cvTop;

    public String orderId;//订单id
    public String othOrderId;//订单编号
    public String statusName;//当前订单状态名称
    public int strategy;//路线策略
    /**
     * Counts the two load callbacks since the last reload. reloadOrderDetail sets it to zero, and
     * the detail and pending-order callbacks each add one, so the slide is rebuilt only when the
     * count is exactly 2.
     */
    public int loadCount = 0;//加载计数
    /**
     * When false, the next silent type-1 confirmation skips its automatic navigation once and sets
     * this back to true. Request 100 clears it before falling into the request-101 handling.
     */
    public boolean autoStatusEnabled = true;
    /**
     * Set only by an OK result from the phone-tail check (request 102). While it is false, moving
     * to status 6 with a tail that can be shown opens the verification screen instead of
     * submitting.
     */
    public boolean phoneVerified = false;


    public int statusId;//当前订单状态id
    /**
     * A value of -1 means there is no next step, and handleNextStatus returns at once.
     */
    public int nextStatusId;//下一个订单状态id
    /**
     * Sent back unchanged as day_id when a status is submitted.
     */
    public String dayId;

    /**
     * Written to preferences when tracking starts and passed on to the navigation screen.
     */
    public int realtimePricing;//是否实时计价
    public String carriage;
    public String startAddress;//起始点 可选
    public String endAddress;//结束点 可选
    /**
     * Set only when the detail carries start or end info. startRouteNavi dereferences both points,
     * so both must be bound before navigation opens.
     */
    public LatLonPoint startPoint;//起始点 可选
    public LatLonPoint endPoint;//结束点 可选

    public String phoneTail;//电话尾号
    public String passengerPhone;
    public String orderType;
    public String platform;
    public String orderTrackUrl;
    /**
     * Latest price pushed through the presenter's price subscription. Once it is non-empty it
     * takes precedence over the order's initial price in getPriceText.
     */
    public String priceOverride;
    public SpinnerAssist spinnerAssist;

    @BindView(R.id.tvTime)
    TextView tvTime;//显示时间
    @BindView(R.id.tvStart)
    MarkTextView tvStart;//起始点 可选
    @BindView(R.id.tvEnd)
    MarkTextView tvEnd;//结束点 可选
    @BindView(R.id.tvPrice)
    TextView tvPrice;//价格
    @BindView(R.id.btnRoute)
    Button btnRoute;//路线
    @BindView(R.id.tvTravelTime)
    TextView tvTravelTime;//行程时间
    @BindView(R.id.ttvType)
    TagTextView ttvType;//订单类型标签
    @BindView(R.id.ttvOrderId)
    TagTextView ttvOrderId;
    @BindView(R.id.ttvFreeCommission)
    TagTextView ttvFreeCommission;

    @BindView(R.id.flightRootView)
    View flightRootView;
    @BindView(R.id.tvFlightNumber)
    TextView tvFlightNumber;
    @BindView(R.id.ttvFlightStatus)
    TagTextView ttvFlightStatus;
    @BindView(R.id.tvFlightTip)
    TextView tvFlightTip;

    //标签线路
    @BindView(R.id.rvLabel)
    RecyclerView rvLabel;
    @BindView(R.id.rvTip)
    RecyclerView rvTip;
    @BindView(R.id.rvNote)
    RecyclerView rvNote;
    @BindView(R.id.orderChangeAddress)
    ImageView orderChangeAddress;
    @BindView(R.id.tvRouteDesc)
    MarkTextView tvRouteDesc;
    @BindView(R.id.rvNoteAddress)
    RecyclerView rvNoteAddress;

    /**
     * Rebuilt by every startRouteService call and holds at most six points. The route broadcast
     * handler passes this same list to drawDrivePath.
     */
    public ArrayList<LatLonPoint> waypointList;
    public List<String> labelList;
    public OrderLabelInfoListAdapter labelAdapter;
    public List<String> tipList;
    public OrderTipListAdapter tipAdapter;

    //定位导航按钮
    @BindView(R.id.tvPhone)
    ImageView tvPhone;
    @BindView(R.id.tvSms)
    ImageView tvSms;
    @BindView(R.id.tvNavi)
    ImageView tvNavi;


    public OrderDetailBean orderDetail;
    public OrderInfoBean orderInfo;
    public LoadingDialog loadingDialog;
    /**
     * These stay at -1 until a route overlay reports its bounds. After that, zoomLevel is three
     * below the reported maximum.
     */
    public float zoomLevel = -1;//地图缩放等级
    public float maxZoomLevel = -1;//最大地图缩放等级
    public float lastZoom = -1;//最后的缩放等级
    /**
     * Bounds of the last drawn route. The pull-up state listener fits the camera to them again,
     * with 96 px padding.
     */
    public LatLngBounds routeBounds;

    /**
     * SINGLE_TOP with CLEAR_TOP lets an existing instance receive the new order through
     * onNewIntent instead of stacking a second screen.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderServeActivity.class);
        intent.putExtra("order_id", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK allows the start from a context that is not an activity. openOtherOrder uses this
     * to jump to another pending order.
     */
    public static void startNewTask(Context context, String orderId) {
        Intent intent = new Intent(context, OrderServeActivity.class);
        intent.putExtra("order_id", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The fragment gets the result under request code 666. Because finish always sets RESULT_OK,
     * that is the result code it sees.
     */
    public static void startForResult(Fragment fragment, String orderId) {
        Intent intent = new Intent(fragment.getActivity(), OrderServeActivity.class);
        intent.putExtra("order_id", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, 666);
    }

    /**
     * Reads orderDetail directly, so it is valid only after the first detail load.
     */
    public final boolean isNavigationEnabled() {
        return orderDetail.getIs_navigation() == 1;
    }

    /**
     * Does nothing until both load callbacks have arrived. If another pending order's card is
     * visible and this order is not in the grab state (3), the slide stays visible but disabled
     * and shows the rob-order tip. Otherwise it is shown only when a status name exists, is
     * enabled, and gets the status tip.
     */
    public final void updateSlideView() {
        LogUtils.logErrorWithTag("更新slideview", "updateSwipe=");
        if (loadCount == 2) {
            boolean hasOtherOrder = otherOrderCard != null && otherOrderCard.getVisibility() == View.VISIBLE;

            if (hasOtherOrder && statusId != 3) {
                rsvSlide.setVisibility(View.VISIBLE);
                rsvSlide.setEnabledAll(false);
                rsvSlide.setTipText(getResources().getString(R.string.swipe_run_rob_order));
            } else {
                rsvSlide.setVisibility(StringUtils.isEmpty(statusName) ? View.GONE : View.VISIBLE);
                rsvSlide.setEnabledAll(true);
                updateSlideTip();
            }
        }
    }

    /**
     * Example: status 6 with price 35 and status name X gives the tip X(35元). For any other
     * status, or an empty price, the tip is the plain status name.
     */
    public final void updateSlideTip() {
        String price = getPriceText();
        String tip = statusName;

        if (!StringUtils.isEmpty(price) && statusId == 6) {
            tip += "(" + price + "元)";
        }

        rsvSlide.setTipText(tip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_serve;
    }

    /**
     * Runs on the thread started in initViews, so the receiver registration and the price
     * subscription happen off the main thread.
     */
    private void loadOrderData() {
        registerOrderReceiver();
        getPresenter().subscribePriceUpdate();
    }

    @Override
    public void initViews() {
        setLeftIconVisible(true);
        setRightText("订单详情");

        // Releasing the slide is how this screen moves the order forward.
        rsvSlide.setOnReleasedListener(this::onSlideReleased);
        loadingDialog = new LoadingDialog(this);
        new Thread(this::loadOrderData).start();
        setupPullUpLayout();
    }


    /**
     * Status 3 is the grab state, so releasing the slide grabs the order. Every other status takes
     * the next-status path, including its audio permission check.
     */
    private void onSlideReleased() {
        if (statusId == 3) {
            getPresenter().grabOrder(orderId);
        } else {
            handleStatusChange(true);
        }
    }

    /**
     * Falls back to the detail's initial price, so orderDetail must be loaded while no price has
     * been pushed.
     */
    public final String getPriceText() {
        return StringUtils.isEmpty(priceOverride) ? orderDetail.getInit_price() : priceOverride;
    }

    /**
     * Audio permission is requested when moving forward into status 5 or 6, or when the current
     * status is 11. On the current-status path it is requested in 5, 6 or 11. A denial resets the
     * slide so the driver can try again.
     */
    public final void handleStatusChange(boolean isNext) {
        boolean needRecordAudio = isNext
                ? nextStatusId == 5 || nextStatusId == 6 || statusId==11
                : statusId == 5 || statusId == 6|| statusId == 11;

        if (needRecordAudio) {
            requestPermission(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    handleStatusAction(isNext);
                }

                @Override
                public void onDenied() {
                    resetSlideView();
                }
            }, "RECORD_AUDIO");
        } else {
            handleStatusAction(isNext);
        }
    }

    public final void handleStatusAction(boolean isNext) {
        if (isNext) {
            handleNextStatus();
        } else {
            handleCurrentStatus();
        }
    }

    public final void resetSlideView() {
        rsvSlide.reset();
    }

    @Override
    public void onOrderStatusUpdated(OrderStatusBean bean) {
        if (bean == null) {
            reloadOrderDetail();
            return;
        }

        // Setting -1 here is what later lets startRouteService plan from the current position in
        // status 6 when no track URL exists.
        navigationStage = -1;
        statusId = bean.getStatus_id();
        statusName = bean.getStatus_name();
        nextStatusId = bean.getNext_status_id();
        dayId = bean.getDay_id();
        prompt = bean.getPrompt();

        LogUtils.logErrorWithTag("当前订单状态update", statusId + " ~ " + statusName + " ~ " + nextStatusId);

        // Entering status 6 or 7 posts the stored start or end voice prompt text on the tts event.
        if (statusId == 6) {
            String startVoicePrompts = AppPrefs.getStartVoicePrompts();
            EventBus.getDefault().post("tts", startVoicePrompts);
        } else if (statusId == 7) {
            String endVoicePrompts = AppPrefs.getEndVoicePrompts();
            EventBus.getDefault().post("tts", endVoicePrompts);
        }

        updateTitle();
        updateSlideView();
        resetSlideView();
        showMessageDialog(bean.getMessage());
        startRouteService();
    }

    @Override
    public void onPendingOrdersLoaded(List<OrderBean> list) {
        loadCount++;
        if (list == null || list.isEmpty()) {
            if (otherOrderCard == null) return;
            otherOrderCard.setVisibility(View.GONE);
        } else {
            OrderBean orderBean = list.get(0);
            // Only the first entry is used. It is kept in the orderInfo field so the card's click
            // handler can open it.
            this.orderInfo = orderBean.getOrder_info();
            if (orderInfo.getOrder_id().equals(orderId)) {
                // 是当前正在执行的订单
                if (otherOrderCard == null) return;
                otherOrderCard.setVisibility(View.GONE);
            } else {
                // 不是当前订单
                if (otherOrderStub == null) {
                    otherOrderStub = findViewById(R.id.vsOtherOrder);
                    if (otherOrderStub.getParent() != null) {
                        otherOrderStub.inflate();
                    }
                    otherOrderCard = findViewById(R.id.cdOtherOrder);
                    otherOrderText = findViewById(R.id.tvOtherOrder);

                    otherOrderCard.setOnClickListener(this::openOtherOrder);
                }

                otherOrderCard.setVisibility(View.VISIBLE);
                // The card text is the start and end address joined by a hyphen.
                otherOrderText.setText(orderInfo.getStart_add() + "-" + orderInfo.getEnd_add());
            }
        }

        updateSlideView();
    }

    /**
     * These stay null until another order first has to be shown, and the null checks in
     * onPendingOrdersLoaded rely on that.
     */
    public ViewStub otherOrderStub;
    public CardView otherOrderCard;
    public TextView otherOrderText;

    /**
     * Ignores fast repeated taps and a missing order id. It opens the other order with NEW_TASK
     * instead of the single-top flags.
     */
    private void openOtherOrder(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (orderInfo == null || StringUtils.isEmpty(orderInfo.getOrder_id())) return;
        startNewTask(getContext(), orderInfo.getOrder_id());
    }

    /**
     * Side effects per status: 4 shows the service rules if there are any, and 5 starts tracking.
     * 90, 11 and 6 start tracking, and 90 and 6 also offer navigation. -1, 10 and 7 stop tracking,
     * and -1 and 7 also disable the slide.
     */
    public final void handleCurrentStatus() {
        LogUtils.logErrorWithTag(getTag(), "====onCurrentStatus====statusId=" + statusId);
        boolean isServeStartStoped = false;
        switch (statusId) {
            case 4:
                if (!StringUtils.isEmpty(orderDetail.getService_rules())) {
                    showConfirmDialog("提示", 2);
                }
                break;
            case 5:
                AppPrefs.setStartAudio(true);
                startTrackServiceAsync();
                break;
            case 90:
                showConfirmDialog("导航到上车点", 1);
                startTrackServiceAsync();
                isServeStartStoped = true;
                break;
            case 11:
                AppPrefs.setStartAudio(true);
                startTrackServiceAsync();
                isServeStartStoped = true;
                break;
            case 6:
                if (orderDetail.getIs_update_destination()==1){
                    showConfirmDialog("导航到新目的地", 3);
                }else {
                    showConfirmDialog("导航到目的地", 1);
                }
                AppPrefs.setStartAudio(true);
                startTrackServiceAsync();
                isServeStartStoped = true;
                break;
            case -1:
                rsvSlide.setEnabledAll(false);
                AppPrefs.setStartAudio(false);
                stopTrackService();
                break;
            case 10:
                AppPrefs.setStartAudio(false);
                stopTrackService();
                break;
            case 7://服务完成
                rsvSlide.setEnabledAll(false);
                AppPrefs.setStartAudio(false);
                stopTrackService();
                break;
        }
        // The navigation button ends up enabled only for 90, 11 and 6; statuses not listed in the
        // switch disable it.
        tvNavi.setEnabled(isServeStartStoped);
    }

    /**
     * Example: next status 6, with a tail that can be shown and not yet verified, resets the slide
     * and opens the verification screen. Its OK result (request 102) sets phoneVerified and comes
     * back here through handleStatusChange(true).
     */
    public final void handleNextStatus() {
        LogUtils.logErrorWithTag(getTag(), "1111====onNextStatus====statusNextId=" + nextStatusId);
        if (nextStatusId == -1) return;
        if (nextStatusId == 6&&!StringUtils.isEmpty(getPhoneTailForDisplay())&&!phoneVerified) {
            resetSlideView();
            PhoneTailVerifyActivity.start(this,phoneTail);
            return;
        }
        LogUtils.logErrorWithTag(getTag(), "2222====onNextStatus====statusNextId=" + nextStatusId);
        // Type 0 either submits at once or asks first, depending on the timeout preference checked
        // in showConfirmDialog.
        showConfirmDialog(statusName, 0);
    }
    
    @Override
    public void onPriceUpdated(String price) {
        // Empty pushes are ignored, so an existing override is kept instead of falling back to the
        // initial price.
        if (StringUtils.isEmpty(price)) return;
        priceOverride = price;
        updateSlideTip();
    }

    @Override
    public void onRefreshFailed(String msg) {
        resetSlideView();
        // Any non-empty message triggers a full reload so the screen catches up with the server
        // state.
        if (!StringUtils.isEmpty(msg)) {
            reloadOrderDetail();
        }
    }

    @Override
    public void onOrderDetailLoaded(OrderDetailBean data) {
        final OrderInfoBean order_info = data.getOrder_info();
        if (order_info == null) {
            ToastUtils.show("订单失效");
            finish();
            return;
        }

        resetSlideView();
        loadCount++;

        this.orderDetail = data;
        strategy = order_info.getStrategy();
        carriage = order_info.getCarriage();
        realtimePricing = data.getIs_realtime_pricing();
        prompt = data.getPrompt();

        pullUpLayout.setRoutes(data.getRoute_info());
        pullUpLayout.setMaxHeight(cvTop);
        bindAddresses(data);
        AppPrefs.setOrderRetainDistance(data.getRemaining_distance());
        tvSms.setEnabled(data.getIm_refresh_time() > 0);
        bindPassengerInfo(data);
        bindOrderInfo(order_info, data);
        bindOrderType(order_info);
        bindFlightInfo(order_info);
        bindRouteButton(order_info);
        bindStatus(order_info);
        bindTravelTime(order_info);
        updateTitle();
        // Route planning runs on a new thread. The route action handled by OrderServeReceiver is
        // what draws the route and dismisses the loading dialog.
        new Thread(this::startRouteService).start();
        orderChangeAddress.setVisibility(data.isShow_new_navigation() ? View.VISIBLE : View.GONE);
        // Created on the first load and reused, so later loads only rebind the route notes.
        if (spinnerAssist==null){
            spinnerAssist=new SpinnerAssist();
        }
        spinnerAssist.bindRouteData(data.getRoute_info(),rvNote,rvNoteAddress,tvRouteDesc,data.getRoute(),this);
    }

    /**
     * When start or end info is missing, only the view is hidden; the address and point from a
     * previous load are kept.
     */
    public final void bindAddresses(OrderDetailBean data) {
        OrderAddressInfoBean start_info = data.getStart_info();
        if (start_info != null) {
            startAddress = start_info.getAddress();
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setTextContent(startAddress);
            startPoint = new LatLonPoint(start_info.getLatitude(), start_info.getLongitude());
        } else {
            tvStart.setVisibility(View.GONE);
        }

        OrderAddressInfoBean end_info = data.getEnd_info();
        if (end_info != null) {
            endAddress = end_info.getAddress();
            tvEnd.setVisibility(View.VISIBLE);
            tvEnd.setTextContent(endAddress);
            endPoint = new LatLonPoint(end_info.getLatitude(), end_info.getLongitude());
        } else {
            tvEnd.setVisibility(View.GONE);
        }
    }

    /**
     * A missing passenger block leaves the phone and tail from a previous load in place.
     */
    public final void bindPassengerInfo(OrderDetailBean data) {
        OrderPassengerInfoBean passenger_info = data.getPassenger_info();
        if (passenger_info != null) {
            passengerPhone = passenger_info.getPhone();
            phoneTail = passenger_info.getPhone_tail();
        }
    }

    /**
     * Returns an empty string unless a tail exists and the order allows showing it (flag 1). Both
     * the verification check in handleNextStatus and the navigation launch use this value.
     */
    public final String getPhoneTailForDisplay() {
        if (StringUtils.isEmpty(phoneTail)||orderDetail.getIs_show_phone_tail_number()!=1) {
            return "";
        }
        return phoneTail;
    }

    public final void bindOrderInfo(OrderInfoBean orderInfo, OrderDetailBean data) {
        othOrderId = orderInfo.getOth_order_id();
        orderTrackUrl = orderInfo.getOrder_track_url();
        updateTips(orderInfo.getCoupon());
        updateLabels(data.getLabel_info());

        ttvOrderId.setText("No." + orderInfo.getOrder_id());
        tvPrice.setText("¥ " + orderInfo.getDrive_price());

        // Prefers the system's expected booking time and falls back to the use time. The time view
        // hides when both are empty.
        String displayTime = StringUtils.isEmpty(orderInfo.getSys_expect_book_time()) ?
                orderInfo.getUse_time() :
                orderInfo.getSys_expect_book_time();

        tvTime.setVisibility(StringUtils.isEmpty(displayTime) ? View.GONE : View.VISIBLE);
        tvTime.setText(displayTime);

        ttvFreeCommission.setVisibility(data.isIs_free_commission() ? View.VISIBLE : View.GONE);
    }

    /**
     * The flexbox layout and adapter are created on the first non-empty call. Later calls refill
     * the same list and notify the adapter. A null or empty list only hides the view and leaves
     * the old contents in place.
     */
    public final void updateLabels(List<String> labelInfo) {
        if (labelInfo == null || labelInfo.isEmpty()) {
            rvLabel.setVisibility(View.GONE);
            return;
        }

        rvLabel.setVisibility(View.VISIBLE);

        if (labelList == null) {
            labelList = new ArrayList<>();
        } else {
            labelList.clear();
        }
        labelList.addAll(labelInfo);

        if (labelAdapter == null) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvLabel.setLayoutManager(flexboxLayoutManager);
            labelAdapter = new OrderLabelInfoListAdapter(getContext(), labelList);
            rvLabel.setAdapter(labelAdapter);
        } else {
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like updateLabels but with a vertical list. The view is made visible only after the
     * list has been filled.
     */
    public final void updateTips(List<String> coupon) {
        if (coupon == null || coupon.isEmpty()) {
            rvTip.setVisibility(View.GONE);
            return;
        }

        if (tipList == null) {
            tipList = new ArrayList<>();
        } else {
            tipList.clear();
        }
        tipList.addAll(coupon);

        if (tipAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvTip.setLayoutManager(linearLayoutManager);
            tipAdapter = new OrderTipListAdapter(getContext(), tipList);
            rvTip.setAdapter(tipAdapter);
        } else {
            tipAdapter.notifyDataSetChanged();
        }

        rvTip.setVisibility(View.VISIBLE);
    }

    /**
     * Example: platform P, type T, no car type name and car number N gives "P T N"; a car type
     * name wins over the number. The tag colour is picked from the type name, and the tag hides
     * when every part is empty.
     */
    public final void bindOrderType(OrderInfoBean orderInfo) {
        String orderTypeName = orderInfo.getOrder_type_name();
        platform = orderInfo.getPlatform();

        StringBuilder typeText = new StringBuilder();

        if (!StringUtils.isEmpty(platform)) {
            typeText.append(platform).append(" ");
        }

        if (!StringUtils.isEmpty(orderTypeName)) {
            typeText.append(orderTypeName);
        }

        String carTypeName = orderInfo.getCar_type_name();
        String carNumber = orderInfo.getNumber();

        if (!StringUtils.isEmpty(carTypeName)) {
            typeText.append(" ").append(carTypeName);
        } else if (!StringUtils.isEmpty(carNumber)) {
            typeText.append(" ").append(carNumber);
        }

        if (typeText.length() > 0) {
            ttvType.setVisibility(View.VISIBLE);
            ttvType.setText(typeText.toString());
            int colorResId = StatusUtil.getOrderTypeColorResId(orderTypeName);
            ttvType.setColor(ContextCompat.getColor(getContext(), colorResId));
        } else {
            ttvType.setVisibility(View.GONE);
        }

        orderType = orderInfo.getOrder_type();
    }

    /**
     * Example: km 12 and time 30 gives 全程12km30分钟. Either part may be missing, and the button
     * hides when both are.
     */
    public final void bindRouteButton(OrderInfoBean orderInfo) {
        String km = orderInfo.getKm();
        String time = orderInfo.getTime();

        StringBuilder routeTaskText = new StringBuilder();

        if (!StringUtils.isEmpty(km)) {
            routeTaskText.append("全程").append(km).append("km");
        }

        if (!StringUtils.isEmpty(time)) {
            routeTaskText.append(time).append("分钟");
        }

        if (routeTaskText.length() > 0) {
            btnRoute.setVisibility(View.VISIBLE);
            btnRoute.setText(routeTaskText.toString());
        } else {
            btnRoute.setVisibility(View.GONE);
        }
    }

    /**
     * When flight info exists, the container stays visible and each flight field hides itself if
     * it is empty.
     */
    public final void bindFlightInfo(OrderInfoBean orderInfo) {
        OrderFlightInfoBean flight_info = orderInfo.getFlight_info();
        if (flight_info != null) {
            flightRootView.setVisibility(View.VISIBLE);
            tvFlightNumber.setText(flight_info.getNumber());
            ttvFlightStatus.setText(flight_info.getStatus());
            tvFlightTip.setText(flight_info.getTip());

            tvFlightNumber.setVisibility(StringUtils.isEmpty(flight_info.getNumber()) ? View.GONE : View.VISIBLE);
            ttvFlightStatus.setVisibility(StringUtils.isEmpty(flight_info.getStatus()) ? View.GONE : View.VISIBLE);
            tvFlightTip.setVisibility(StringUtils.isEmpty(flight_info.getTip()) ? View.GONE : View.VISIBLE);
        } else {
            flightRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the same status fields as onOrderStatusUpdated, so whichever of the latest detail load
     * and the latest status result arrives last wins.
     */
    public final void bindStatus(OrderInfoBean orderInfo) {
        statusId = orderInfo.getStatus_id();
        statusName = orderInfo.getStatus_name();
        nextStatusId = orderInfo.getNext_status_id();
        dayId = orderInfo.getDay_id();

        LogUtils.logErrorWithTag("当前订单状态info", statusId + " ~ " + statusName + " ~ " + nextStatusId);
    }

    public final void bindTravelTime(OrderInfoBean orderInfo) {
        String traveledInfo = orderInfo.getTraveled_info();
        if (StringUtils.isEmpty(traveledInfo)) {
            tvTravelTime.setVisibility(View.GONE);
        } else {
            tvTravelTime.setVisibility(View.VISIBLE);
            tvTravelTime.setText(traveledInfo);
        }
    }

    public final void updateTitle() {
        // Writes the current status back into the cached detail so the detail screen opened from
        // the title bar sees it. orderDetail must already be loaded.
        orderDetail.getOrder_info().setStatus_id(statusId);
        switch (statusId) {
            case -1:
                setTitle("服务取消");
                break;
            case 3:
                setTitle("抢单");
                break;
            case 7:
                setTitle("服务完成");
                break;
            default:
                setTitle(statusId == 4 ? "待服务" : "服务中");
                break;
        }
    }

    // Nothing else starts the first load: onNewIntent only covers a reused screen.
    @Override
    public void initData() {
        initMapAndLoad();
    }

    @Override
    public void initMapAndLoad() {
        AppPrefs.stopTrackingServices();
        showLoadingDialog();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                orderId = getIntent().getStringExtra("order_id");
                reloadOrderDetail();
            }
        });
    }

    public final void setupPullUpLayout() {
        pullUpLayout.setVisibility(View.INVISIBLE);

        // Every state change fits the camera to the last route again. The drawer icon points up
        // for state 0 and down otherwise.
        pullUpLayout.setOnStateChangeListener(new PullUpLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                if (mapView != null && routeBounds != null) {
                    mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 96));
                }
                ivDrawer.setImageResource(state == 0 ? R.mipmap.ic_drawer_up : R.mipmap.ic_drawer_down);
            }

            @Override
            public void onHeightChanged(int newHeight, int diff) {
                if (mapView != null) {
                    // Shifts the map up by half the panel height. Example: a height of 400 moves
                    // it by -200.
                    mapView.setTranslationY(-newHeight / 2.0f);
                }
            }

            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }
        });
    }

    public final void showLoadingDialog() {
        try {
            // Does nothing when the dialog is missing or already showing. Exceptions while showing
            // it are only printed.
            if (loadingDialog == null || loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks where the route comes from. The route URL field is used unless a fresh plan from the
     * current position is needed, which happens in two cases. The first is status 6 after a status
     * update with no track URL, where the file name is the order id. The second is an updated
     * destination whose track URL's last segment lacks "new", where the file name is the order id
     * plus _new.
     */
    public final void startRouteService() {
        if (aMap == null) {
            ToastUtils.show("地图模块加载失败");
            return;
        }
        String orderTrackUrl = "";
        LatLonPoint startPoint = this.startPoint;
        // navigationStage is 0 by default and set to -1 only in onOrderStatusUpdated, so this
        // branch never applies on the first detail load.
        if (navigationStage == -1 && StringUtils.isEmpty(this.orderTrackUrl) && statusId == 6) {
            startPoint = new LatLonPoint(this.latitude, this.longitude);
            orderTrackUrl = this.orderId;
        }
        if (orderDetail.getIs_update_destination() == 1) {
            boolean isNewTrack = false;
            if (!StringUtils.isEmpty(this.orderTrackUrl)) {
                // Example: a URL ending in /123_new.txt gives 123_new.txt, which contains "new",
                // so the stored track is kept. A URL without a slash is checked whole, because
                // lastIndexOf returns -1 and substring then starts at 0.
                String fileName = this.orderTrackUrl.substring(this.orderTrackUrl.lastIndexOf("/") + 1);
                isNewTrack = fileName.contains("new");
            }

            if (!isNewTrack) {
                startPoint = new LatLonPoint(this.latitude, this.longitude);
                orderTrackUrl = this.orderId + "_new";
            }
        }
        String routeUrl;
        // routeUrl is null whenever a file name is set, so the service receives either a fresh
        // file name or the stored URL.
        if (!StringUtils.isEmpty(orderTrackUrl)) {
            routeUrl = null;
        } else {
            routeUrl = this.orderTrackUrl;
        }
        if (waypointList == null) {
            waypointList = new ArrayList<>();
        } else {
            waypointList.clear();
        }
        if (orderDetail.getWaypoint_list() != null) {
            // 遍历每个标记点
            for (WaypointInfoBean waypointInfo : orderDetail.getWaypoint_list()) {
                // Collection stops at six points. Points without an address are skipped and do not
                // count toward the six.
                if (waypointList.size() >= 6) {
                    break;
                }
                // 跳过没有地址的点
                if (waypointInfo.getAddress() == null) continue;
                waypointList.add(new LatLonPoint(
                        waypointInfo.getLatitude(),
                        waypointInfo.getLongitude()
                ));
            }
        }
        // 启动服务,传递参数
        Intent intent = new Intent(this, RouteService.class);

        // 创建参数包
        Bundle params = new Bundle();
        params.putParcelable("fromPoint", startPoint);
        params.putParcelable("toPoint", endPoint);
        params.putSerializable("wayPoints", waypointList);
        params.putInt("strategy", strategy);
        params.putString("routeFileName", orderTrackUrl);
        params.putString("routeUrl", routeUrl);
        params.putBoolean("isNeedDisplay", true);

        // 将参数包添加到Intent
        intent.putExtra("route", params);

        // 启动服务
        if (VersionUtils.isAndroidO()) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @OnClick({R.id.tvSms, R.id.tvPhone, R.id.tvNavi, R.id.orderChangeAddress, R.id.ivDrawer})
    public void onClick(View view) {
        // Each button ignores fast repeated taps.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.orderChangeAddress:
                getPresenter().startNavigation();
                break;
            case R.id.ivDrawer:
                pullUpLayout.toggle();
                break;
            case R.id.tvPhone:
                if (StringUtils.isEmpty(passengerPhone)) {
                    showToastRes(R.string.passenger_phone_null);
                    return;
                }
                requestCallPhoneWithOrder(orderId, passengerPhone);
                break;
            case R.id.tvSms:
                // Chat is used when the order gives a positive refresh interval. Otherwise an SMS
                // is composed, which needs the passenger phone.
                if (orderDetail != null && orderDetail.getIm_refresh_time() > 0) {
                    ChatActivity.startChatWithInterval(this, orderId, orderDetail.getIm_refresh_time());
                } else {
                    if (StringUtils.isEmpty(passengerPhone)) {
                        showToast("无法联系乘客！");
                        return;
                    }
                    AppUtils.sendSms(getContext(), passengerPhone, "蓝湾出行");
                }
                break;
            case R.id.tvNavi:
                startRouteNavi();
                break;
        }
    }

    /**
     * Passes the whole order state to the navigation screen, so startPoint, endPoint and
     * orderDetail must all be set.
     */
    public final void startRouteNavi() {
        RouteNaviActivity.start(OrderServeActivity.this, getPhoneTailForDisplay(), orderId, othOrderId, orderType, platform,
                statusId, strategy, carriage, latitude, longitude, startPoint.getLatitude(), startPoint.getLongitude(), startAddress,
                endPoint.getLatitude(), endPoint.getLongitude(), endAddress, getPriceText(), getAlertFee(), isNavigationEnabled(), realtimePricing, orderDetail.getOrder_info().getDay_id(),
                statusName, nextStatusId, orderDetail.getWaypoint_list(),prompt);

    }

    // 重新加载订单详情
    public final void reloadOrderDetail() {
        // The counter is reset before both requests so that the slide waits for both fresh
        // callbacks.
        loadCount = 0;
        getPresenter().loadOrderDetail(false, orderId);
        getPresenter().loadItinerary();
    }

    @Override
    public void onLoadFailed(String msg) {
        // Any load failure shows the message and closes the screen, and finish still reports
        // RESULT_OK.
        ToastUtils.show(msg);
        finish();
    }

    /**
     * Defaults to 0 and is set to -1 on each status result. Only startRouteService reads it.
     */
    public int navigationStage;

    /**
     * Called once per instance from the loading thread started in initViews.
     * unregisterOrderReceiver releases it in onDestroy.
     */
    public final void registerOrderReceiver() {
        routeReceiver = new OrderServeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvetix.app.action.OrderServeBroadcastReceiver");
        intentFilter.addAction("com.cyvetix.app.action.OrderRouteServeBroadcastReceiver");
        // Not exported, so only broadcasts from inside this app are delivered (the flag exists from Android 13).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(routeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(routeReceiver, intentFilter);
        }
    }

    /**
     * Starts a new thread on every call. The preference flag checked inside makes the service
     * start return early if tracking is already on.
     */
    public final void startTrackServiceAsync() {
        new Thread(this::startTrackServices).start();
    }


    /**
     * Even when tracking is already on, this still starts speech, saves the order id and pricing
     * flag, and posts locationChange true. Only the service starts are skipped, and the flag is
     * set before they start.
     */
    private void startTrackServices() {
        LogUtils.logErrorWithTag(getTag(), "======startTrackService=============getIsOpenTrackService=" + AppPrefs.isOpenTrackService());
        startTtsService();
        AppPrefs.setOrderId(orderId);
        AppPrefs.setRealtimePriceInterval(realtimePricing);

        // 发送定位更新事件
        EventBus.getDefault().post("locationChange", true);

        // 如果服务已经运行中，则不再启动
        if (AppPrefs.isOpenTrackService()) {
            return;
        }

        AppPrefs.setOpenTrackService(true);

        if (VersionUtils.isAndroidO()) {
            // Android 8.0及以上版本需要前台服务
            startForegroundService(new Intent(this, MyTrackService.class)
                    .setAction("com.cyvetix.app.action.MyTrackService"));
            startForegroundService(new Intent(this, MyTrackUploadService.class)
                    .setAction("com.cyvetix.app.action.MyTrackUploadService"));
        } else {
            // Android 8.0以下版本使用普通服务
            startService(new Intent(this, MyTrackService.class)
                    .setAction("com.cyvetix.app.action.MyTrackService"));
            startService(new Intent(this, MyTrackUploadService.class)
                    .setAction("com.cyvetix.app.action.MyTrackUploadService"));
        }
    }

    // 启动TTS服务
    public final void startTtsService() {
        LogUtils.logErrorWithTag(getTag(), "======startTTSService=============getIsOpenTTSService=" + AppPrefs.isOpenTTSService());

        // 如果TTS服务已经运行中，则不再启动
        if (AppPrefs.isOpenTTSService()) {
            return;
        }

        // The flag is set before starting, so a second call returns early; stopTtsService clears
        // it.
        AppPrefs.setOpenTTSService(true);

        if (VersionUtils.isAndroidO()) {
            startForegroundService(new Intent(this, TTSService.class));
        } else {
            startService(new Intent(this, TTSService.class));
        }
    }

    // 停止TTS服务
    public final void stopTtsService() {
        LogUtils.logErrorWithTag(getTag(), "======stopTTSService=============getIsOpenTTSService=" + AppPrefs.isOpenTTSService());

        // 如果TTS服务未运行，则不需要停止
        if (!AppPrefs.isOpenTTSService()) {
            return;
        }

        AppPrefs.setOpenTTSService(false);
        stopService(new Intent(this, TTSService.class));
    }

    // 停止跟踪服务
    public final void stopTrackService() {
        LogUtils.logErrorWithTag(getTag(), "======stopTrackService=============getIsOpenTrackService=" + AppPrefs.isOpenTrackService());
        // locationChange false is posted even when tracking was never started.
        EventBus.getDefault().post("locationChange", false);

        // 如果跟踪服务未运行，则不需要停止
        if (!AppPrefs.isOpenTrackService()) {
            return;
        }

        EventBus.getDefault().post("stopTrack", true);
        AppPrefs.setOpenTrackService(false);
        stopService(new Intent(this, MyTrackService.class)
                .setAction("com.cyvetix.app.action.MyTrackService"));

        // For a finished order (7), settlement follows. With no alert fee the settlement screen
        // opens; otherwise the presenter loads charge info for that fee.
        if (statusId == 7) {
            int alertFee = getAlertFee();
            if (alertFee == 0) {
                OrderChargeSettlementActivity.startForResult(this, orderId);
            } else {
                getPresenter().loadChargeInfo(alertFee,orderId);
            }
        }
    }

    @Override
    public void onCharterChargeReady(OrderChargeCharterBean bean) {
        if (bean == null) return;
        if (!StringUtils.isEmpty(bean.getPrompt())) {
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog.setDialogType(4);
            commonDialog.setContent(bean.getPrompt());
            commonDialog.setConfirmColor(R.color.color_f5462c);
            commonDialog.setDialogListener(new CommonDialogListener() {
                @Override
                public void onConfirm() {
                    OrderChargeCharterActivity.startForResult(OrderServeActivity.this, orderId, bean);
                }

                @Override
                public void onCancel() {
                    resetSlideView();
                }
            });
            setKeepWindows(true);
            commonDialog.setOnDismissListener(dialog -> {
                setKeepWindows(false);
            });
            showDialog(commonDialog);
        } else {
            OrderChargeCharterActivity.startForResult(this, orderId, bean);
        }
    }

    public final void drawDrivePath(DrivePath drivePath, LatLonPoint startPos, LatLonPoint targetPos, ArrayList<LatLonPoint> wayPoints) {
        // Clears the map before drawing. The overlay's bounds callback stores the bounds and zoom
        // used by later camera moves.
        aMap.clear(true);
        // 绘制规划路线
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(getContext(),
                aMap, drivePath,
                startPos, targetPos, wayPoints);
        drivingRouteOverlay.setMarkersVisible(false);
        drivingRouteOverlay.setShowMarkers(true);
        drivingRouteOverlay.clear();
        drivingRouteOverlay.setWaypoints(orderDetail.getWaypoint_list());
        drivingRouteOverlay.draw();

        drivingRouteOverlay.moveToRouteBounds(this::applyRouteZoomFromPath);
    }

    /**
     * Server prompt from the detail or status result. When it is non-empty it replaces the
     * composed text of every confirmation dialog.
     */
    public String prompt;

    /**
     * The file holds points separated by |, each written as longitude,latitude. Example:
     * 120.1,30.2|120.3,30.4 yields two points, the first becoming the start and the last the end.
     * Empty entries, entries with fewer than two fields and unparsable numbers are skipped, and
     * nothing is drawn if no point survives.
     */
    public final void drawRouteFromFile(String filePath) {
        aMap.clear(true);
        LogUtils.logErrorWithTag(getTag(), "----showDriveRouteFromFile----filePath=" + filePath);
        String s = FileUtils.readText(filePath);
        if (StringUtils.isEmpty(s)) return;
        // The bar is escaped because split takes a regular expression.
        String[] strings = s.split("\\|");
        LogUtils.logErrorWithTag(getTag(), "----showDriveRouteFromFile----strings.length=" + strings.length);
        // Text made only of separators, such as ||, splits into an empty array because trailing
        // empty strings are dropped.
        if (strings.length == 0) return;
        List<LatLng> latLngs = new ArrayList<>();
        for (String string : strings) {
            if (StringUtils.isEmpty(string)) {
                continue;
            }
            String[] split = string.split(",");
            if (split.length < 2) {
                continue;
            }
            try {
                double longitude = Double.parseDouble(split[0]);
                double latitude = Double.parseDouble(split[1]);
                latLngs.add(new LatLng(latitude, longitude));
            } catch (NumberFormatException e) {
                LogUtils.logErrorWithTag(getTag(), "----showDriveRouteFromFile----parse error: " + e.getMessage());
            }
        }

        if (latLngs.isEmpty()) {
            return;
        }
        LogUtils.logErrorWithTag(getTag(), "----showDriveRouteFromFile----latLngs.size=" + latLngs.size());
        LatLonPoint fromPoint = PointConverter.toLatLonPoint(latLngs.get(0));
        LatLonPoint toPoint = PointConverter.toLatLonPoint(latLngs.get(latLngs.size() - 1));
        RouteOverlay drivingRouteOverlay = new RouteOverlay(getContext(),
                aMap, fromPoint, toPoint, latLngs);
        drivingRouteOverlay.setMarkersVisible(false);
        drivingRouteOverlay.clear();
        drivingRouteOverlay.setWaypoints(orderDetail.getWaypoint_list());
        drivingRouteOverlay.draw();

        drivingRouteOverlay.moveToRouteBounds(this::applyRouteZoomFromFile);
    }

    /**
     * Example: a maximum zoom of 18 gives a working zoom of 15. A value of -1 means no zoom was
     * reported, and it is kept as -1.
     */
    private void applyRouteZoomFromPath(float maxZoomLevel, LatLngBounds latLngBounds) {
        LogUtils.logErrorWithTag(getTag(), "----showDriveRouteFromFile----maxZoomLevel=" + maxZoomLevel);
        this.routeBounds = latLngBounds;
        this.maxZoomLevel = maxZoomLevel;
        this.zoomLevel = maxZoomLevel != -1 ? maxZoomLevel - 3 : -1;
    }

    /**
     * Same rule as for a planned path: the route bounds are stored, and the zoom is three below
     * the maximum unless the maximum is -1.
     */
    private void applyRouteZoomFromFile(float maxZoomLevel, LatLngBounds latLngBounds) {
        LogUtils.logErrorWithTag(getTag(), "----showDriveRouteFromFile----maxZoomLevel=" + maxZoomLevel);
        this.routeBounds = latLngBounds;
        this.maxZoomLevel = maxZoomLevel;
        this.zoomLevel = maxZoomLevel != -1 ? maxZoomLevel - 3 : -1;
    }

    // 广播接收器，用于更新 UI
    public OrderServeReceiver routeReceiver;

    // 取消注册广播接收器
    public final void unregisterOrderReceiver() {
        // The null check covers a destroy that happens before the background registration has run.
        if (routeReceiver != null) {
            unregisterReceiver(routeReceiver);
        }
    }

    @Override
    public void onDestroy() {
        stopTtsService();
        getPresenter().unsubscribePriceUpdate();
        unregisterOrderReceiver();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, including the invalid-order and load-failure paths, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public OrderServePresenter createPresenter() {
        return new OrderServePresenter(this);
    }

    @Override
    public void onClickTextRight() {
        if (orderDetail != null) {
            OrderDetailActivity.startForResult(this, orderDetail, 101);
        }
    }

    @Override
    public String getTag() {
        return OrderServeActivity.class.getSimpleName();
    }

    @Override
    public int getLocateButtonId() {
        return R.id.myposition;
    }

    @Override
    public int getMapViewId() {
        return R.id.map;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logErrorWithTag(getTag(), "====onNewIntent====order_id=" + orderId);
        pullUpLayout.collapse();
        setIntent(intent);
        initMapAndLoad();
    }

    public final void showMessageDialog(String message) {
        if (StringUtils.isEmpty(message)) return;
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("MsgDialog");
        dialog.setDialogType(5);
        dialog.setContent(message);
        dialog.setSingleButton(true);
        showDialog(dialog);
    }

    // type: 0 提交下一状态，1 导航，2 服务规则提示，3 导航到新目的地
    public final void showConfirmDialog(final String title, int type) {
        if ((type == 0 || type == 1) && !AppPrefs.isAllowTimeOut()) {
            switch (type) {
                case 0:
                    submitStatus();
                    break;
                case 1:
                    if (autoStatusEnabled) {
                        new Thread(this::navigateAfterDelay).start();
                    } else {
                        autoStatusEnabled = true;
                    }

                    break;
            }
            return;
        }
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setDialogTag("TipOrderDialog");
        dialog.setDialogType(4);

        // A non-empty server prompt replaces the composed text for every type.
        boolean promptEmpty = StringUtils.isEmpty(prompt);
        switch (type) {
            case 0:
                dialog.setContent(promptEmpty ? "您确定现在" + title + "吗？" : prompt);
                break;
            case 1:
            case 3:
                dialog.setContent(promptEmpty ? "订单正在进行，您确定现在" + title + "吗？" : prompt);
                break;
            case 2:
                dialog.setSingleButton(true);
                dialog.setOutsideCancelable(false);
                dialog.setContent(promptEmpty ? title : prompt);
                // The service rules are HTML rendered into the sub content. This type has a single
                // button, cannot be dismissed by tapping outside, and its confirm does nothing
                // further.
                dialog.setSubContent(Html.fromHtml(orderDetail.getService_rules()));
                break;
        }
        dialog.setDialogListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                switch (type) {
                    case 0:
                        submitStatus();
                        break;
                    case 1:
                    case 3:
                        OrderServeActivity.this.startRouteNavi();
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling any type resets the slide so the driver can slide again.
                resetSlideView();
            }
        });
        showDialog(dialog);
    }

    /**
     * Runs on its own thread and waits 300 ms before launching navigation. An interrupt skips the
     * launch and restores the thread's interrupt flag.
     */
    private void navigateAfterDelay() {
        try {
            Thread.sleep(300L);
            startRouteNavi();
        } catch (InterruptedException e) {
            LogUtils.logErrorWithTag(getTag(), "Thread interrupted: " + e.getMessage());
            Thread.currentThread().interrupt();
        }
    }

    public final void submitStatus() {
        // A coordinate of exactly 0 on either axis counts as no location fix, so the submission is
        // refused and the slide reset.
        if (longitude == 0 || latitude == 0) {
            showToastRes(R.string.location_fail);
            resetSlideView();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPrefs.getUid());
        params.put("order_id", orderId);
        // The status sent is the next one, not the current one; the presenter's result then comes
        // back through onOrderStatusUpdated.
        params.put("status", String.valueOf(nextStatusId));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("day_id", dayId);
        getPresenter().loadOrderStatus(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logErrorWithTag(getTag(), "//onActivityResult//requestCode=" + requestCode + "=resultCode=" + resultCode);
        // Request 100 clears autoStatusEnabled and then falls through into 101. For both, result 1
        // closes the screen, RESULT_OK reloads the order, and any other result, such as
        // RESULT_CANCELED, reruns the current-status actions.
        switch (requestCode) {
            case 100:
                autoStatusEnabled = false;
            case 101:
                if (resultCode == 1) {
                    finish();
                } else if (resultCode == RESULT_OK) {
                    showLoadingDialog();
                    reloadOrderDetail();
                    LogUtils.logError("result～ upDate 刷新数据");
                } else {
                    handleStatusChange(false);
                }
                break;
            // Results for 9996 to 9999 close this screen only on RESULT_OK.
            case 9996:
            case 9997:
            case 9998:
            case 9999:
                if (resultCode != RESULT_OK) return;
                finish();
                break;
            case 102:
                if (resultCode == RESULT_OK) {
                    phoneVerified = true;
                    handleStatusChange(true);
                }
                break;
        }
    }

    @Override
    public void onTollChargeReady(OrderChargeTollBean data) {
        // The toll screen opens only when enter is 1 and disable is not 2. In every other case,
        // including a null result, settlement opens directly.
        if (data == null || data.getEnter() != 1 || data.getDisable() == 2) {
            OrderChargeSettlementActivity.startForResult(this, orderId);
            return;
        }
        OrderChargeTollActivity.start(this, orderId, data);
    }

    @Override
    public void onRealChargeReady(OrderChargeRealBean data) {
        // A null real-charge result leaves the screen unchanged.
        if (data != null) {
            OrderChargeRealActivity.start(this, orderId, data);
        }
    }

    @Override
    public void onOrderListLoaded(List<OrderDetailBean> data) {

    }

    /**
     * An inner class, so it can read and update the activity's order state. It is registered for
     * both actions in registerOrderReceiver.
     */
    public class OrderServeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.cyvetix.app.action.OrderServeBroadcastReceiver":
                    String order_id = intent.getStringExtra("order_id");
                    LogUtils.logErrorWithTag(getTag(), "1111====OrderServeBroadcastReceiver=order_id=" + orderId + "=order_id_notice=" + order_id);
                    // Broadcasts for other orders are ignored, which requires orderId to be set
                    // already.
                    if (!orderId.equals(order_id)) {
                        return;
                    }
                    reloadOrderDetail();
                    break;
                case "com.cyvetix.app.action.OrderRouteServeBroadcastReceiver":
                    String filePath = intent.getStringExtra("filePath");
                    LogUtils.logErrorWithTag(getTag(), "1111====OrderServeBroadcastReceiver=" + "filePath=" + filePath);
                    if (StringUtils.isEmpty(filePath)) {
                        // With no file, a drive path cached in RouteService is drawn if the extra
                        // says one exists. Otherwise the camera only centres on the current
                        // position.
                        if (intent.getBooleanExtra("hasDrivePath", false)) {
                            drawDrivePath(RouteService.getCachedDrivePath(), RouteService.getCachedStartPos(), RouteService.getCachedTargetPos(), waypointList);
                        } else {
                            try {
                                moveCamera(latitude, longitude);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        drawRouteFromFile(filePath);
                    }
                    // After any route broadcast, the map and pull panel become visible, the slide
                    // is rebuilt, the panel moves to state 1 and the current-status actions run
                    // again. Each such broadcast can therefore reopen that status's dialogs. The
                    // loading dialog is dismissed last.
                    if (mapView != null && mapView.getVisibility() == View.GONE) {
                        mapView.setVisibility(View.VISIBLE);
                    }

                    if (llPull != null) {
                        llPull.setVisibility(View.VISIBLE);
                    }
                    updateSlideView();
                    pullUpLayout.moveToState(1);
                    handleStatusChange(false);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Returns zero when the detail has no menu info, and a zero fee sends stopTrackService
     * straight to the settlement screen.
     */
    public final int getAlertFee() {
        if (orderDetail.getMenu_info() != null) {
            return orderDetail.getMenu_info().getAlert_fee();
        }
        return 0;
    }

}
