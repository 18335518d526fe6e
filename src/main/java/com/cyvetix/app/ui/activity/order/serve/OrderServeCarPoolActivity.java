/*
 * Runs the driver's car-pool service screen. The presenter loads several orders, and bindOrderData
 * turns them into parallel per-order lists that share one index: the card's position in a
 * horizontal, snapping card list with a matching indicator row. Each order gets one drive route on
 * the map, and the current order's route is drawn at full opacity. currentPos changes when the
 * card list stops scrolling, and it picks the entry that the title, buttons, dialogs, status
 * reports and navigation use. Taps go through handleAction, which may first ask for audio
 * permission and then either confirms and reports the next status or acts on the current status.
 * Most members read the lists without null checks, so they expect bindOrderData to have run first.
 */
package com.cyvetix.app.ui.activity.order.serve;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseMapActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.OrderAddressInfoBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderDetailBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.OrderPassengerInfoBean;
import com.cyvetix.app.bean.OrderStatusBean;
import com.cyvetix.app.location.service.MyTrackService;
import com.cyvetix.app.location.service.MyTrackUploadService;
import com.cyvetix.app.service.TTSService;
import com.cyvetix.app.ui.activity.map.navi.RouteNaviActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeSettlementActivity;
import com.cyvetix.app.ui.activity.order.detail.OrderDetailActivity;
import com.cyvetix.app.ui.adpater.OrderIndicatorAdapter;
import com.cyvetix.app.ui.adpater.OrderLabelInfoListAdapter;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.OrderServeView;
import listener.CommonDialogListener;
import app.map.DrivingRouteOverlay;
import app.util2.StatusUtil;
import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.ClickUtils;
import app.util.EventBus;
import app.util.LogUtils;
import app.util.PermissionHelper;
import app.util.RouteHelper;
import util.StringUtils;
import app.util.VersionUtils;

/**
 * 拼车模式下服务订单Activity
 */
public class OrderServeCarPoolActivity extends BaseMapActivity<OrderServePresenter> implements OrderServeView {
    /**
     * Banner for another order that is already in service. Besides showing that order, its
     * visibility makes handleAction refuse every action while it is shown.
     */
    @BindView(R.id.container_order_notice)
    View orderNoticeContainerView;
    @BindView(R.id.rv_order_indicator)
    RecyclerView rvOrderIndicator;
    @BindView(R.id.rv_order_car_pool)
    RecyclerView rvOrderCarPool;
    @BindView(R.id.tv_order_notice_title)
    TextView tvOrderNoticeTitle;
    @BindView(R.id.tv_order_notice_subtitle)
    TextView tvOrderNoticeSubTitle;

    /**
     * First pending order from onPendingOrdersLoaded. A banner click opens it.
     */
    public OrderInfoBean noticeOrderInfo;
    public OrderCarPoolAdapter carPoolAdapter;
    public OrderIndicatorAdapter indicatorAdapter;
    /**
     * The lists from here to enabledFlags are null until the first bindOrderData and are refilled
     * in place on every load. The status, name, flag and remark lists get exactly one entry per
     * order. The address and point lists get an entry only when the order has start or end info,
     * so they line up with the others only when every order has both.
     */
    public List<OrderDetailBean> orderDetails;
    public List<String> statusNames;
    public List<Integer> statusIds;
    /**
     * Status code to report next for each order, taken from StatusUtil.getOrderStepCode of its
     * current status. reportStatus sends it, and updateStatusId writes it back as the new status.
     */
    public List<Integer> nextStatusIds;
    /**
     * Drive route strategy per order. planDriveRoutes and startNavigation pass it on unchanged.
     */
    public List<Integer> strategies;
    public List<String> startAddresses;
    public List<String> endAddresses;
    public List<LatLonPoint> startPoints;
    public List<LatLonPoint> endPoints;
    public List<String> remarks;
    /**
     * True for orders whose status is 3, 4 or 90. It controls whether a card shows the address
     * hint and whether reverseGeocodeCurrent does any work.
     */
    public List<Boolean> enabledFlags;
    public RouteSearch routeSearch;
    /**
     * Drawn routes, keyed from 0 upward in the order the results arrive. While null it also marks
     * that routes have not been planned yet.
     */
    public SparseArray<DrivingRouteOverlay> routeOverlays;

    /**
     * Index into every parallel list. It starts at 0 and changes only when the card list goes idle
     * after a scroll.
     */
    public int currentPos;
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.order_serve_car_pool_activity;
    }

    @Override
    public OrderServePresenter createPresenter() {
        return new OrderServePresenter(this);
    }

    @Override
    public void initData() {
        // Stops any tracking services before reading the order id from the intent. onNewIntent and
        // initMapAndLoad call this method again, so each reload starts from that state.
        AppPrefs.stopTrackingServices();
        orderId = getIntent().getStringExtra("order_id");
        LogUtils.logErrorWithTag(getTag(), "--2222--initData=order_id=" + orderId);
        loadOrderDetail();
    }

    @Override
    public void initView() {
        LogUtils.logErrorWithTag(getTag(), "--1111--initView");
        setLeftIconVisible(true);
        setRightText("订单详情");
    }

    @Override
    public void onMyLocationChange(Location location) {
        LogUtils.logErrorWithTag(getTag(), "--3333--initMap--OnMyLocationChangeListener");
        // Stores the fix in the inherited longitude and latitude. reportStatus and startNavigation
        // read them later.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            reverseGeocodeCurrent();
        }
    }

    /**
     * 高德地图
     */
    @Override
    public void setupLocationStyle() {
        // routeSearch is created here and is needed by planDriveRoutes. If the RouteSearch
        // constructor throws AMapException, the trace is printed and routeSearch stays null.
        super.setupLocationStyle();
        try {
            //构造RouteSearch对象,并设置监听
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(new RouteSearchListener());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前位置和起点，刷新当前条目的提示信息
     */
    public final void reverseGeocodeCurrent() {
        // Does nothing until bindOrderData has run, because enabledFlags is null until then. Only
        // cards with status 3, 4 or 90 get an address hint.
        if (enabledFlags != null && enabledFlags.get(currentPos)) {
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            try {
                // The callback reads currentPos when it fires, so the address goes to whichever
                // card is current at that moment.
                RouteHelper.reverseGeocode(getContext(), latLonPoint, startPoints.get(currentPos), new RouteHelper.ReverseGeocodeCallback() {
                    @Override
                    public void onAddressResolved(String address, String distance) {
                        remarks.set(currentPos, address);
                        carPoolAdapter.notifyItemChanged(currentPos);
                    }
                });
            } catch (AMapException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 刷新订单数据
     */
    public final void loadOrderDetail() {
        LogUtils.logErrorWithTag(getTag(), "--4444--updateData");
        // Both presenter requests are asynchronous. Their results come back through the
        // OrderServeView callbacks in this class.
        getPresenter().loadOrderDetail(true, orderId);
        getPresenter().loadItinerary();
    }

    @Override
    public int getMapViewId() {
        return R.id.mapView;
    }

    @Override
    public int getLocateButtonId() {
        return R.id.btn_locate;
    }

    /**
     * Only drive results are handled. The bus, ride and walk callbacks are empty because only
     * drive queries are issued.
     */
    public class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

        }

        /**
         * 驾车路线
         */
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // A non-success error code is only logged. A success with no result or no paths shows
            // a toast.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    // 处理返回结果
                    if (result.getPaths().size() > 0) {
                        // Only the first returned path is drawn. It is shown colourful, without
                        // node icons, and the map is zoomed to fit it.
                        DrivePath drivePath = result.getPaths().get(0);
                        if (drivePath == null) {
                            return;
                        }
                        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                getContext(), aMap, drivePath,
                                result.getStartPos(),
                                result.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.setColorful(true);
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.zoomToSpan();
                        drivingRouteOverlay.refreshDetails();
                        LogUtils.logErrorWithTag(getTag(), "----onDriveRouteSearched----pos=" + routeOverlays.size());
                        // The key is the number of overlays already stored, so the first result to
                        // arrive gets 0, the second gets 1, and so on. refreshRouteOverlays treats
                        // these keys as card positions.
                        routeOverlays.put(routeOverlays.size(), drivingRouteOverlay);
                    } else {
                        showToastRes(R.string.no_find_route);
                    }
                } else {
                    showToastRes(R.string.no_find_route);
                }
            } else {
                LogUtils.logErrorWithTag(getTag(), "-----------onDriveRouteSearched--------------" + errorCode);
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

        }
    }

    /**
     * Plans routes once for the life of the screen: after the first call routeOverlays is
     * non-null, so later reloads skip this. It issues one asynchronous drive query per start
     * point, using the matching end point and strategy. It needs routeSearch, startPoints,
     * endPoints and strategies to be set.
     */
    public final void planDriveRoutes() {
        if (routeOverlays == null) {
            routeOverlays = new SparseArray<>();
            LogUtils.logErrorWithTag(getTag(), "--4444--updateData--showContent--startDriveRoutePlan");
            for (int i = 0; i < startPoints.size(); i++) {
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoints.get(i), endPoints.get(i));
                RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, strategies.get(i), null, null, "");
                routeSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
            }
        }
    }

    @Override
    public void onRealChargeReady(OrderChargeRealBean bean) {

    }

    @Override
    public void onCharterChargeReady(OrderChargeCharterBean bean) {

    }

    @Override
    public void onTollChargeReady(OrderChargeTollBean bean) {

    }

    @Override
    public void onOrderListLoaded(List<OrderDetailBean> list) {
        LogUtils.logErrorWithTag(getTag(), "--4444--updateData--showContent");
        // A null or empty list leaves the screen as it was. Binding runs first because route
        // planning, the title and handleAction all read the lists it fills.
        if (list != null && list.size() > 0) {
            bindOrderData(list);
            // 路线规划：驾车
            planDriveRoutes();
            // 刷新标题
            refreshTitle();
            // Runs the current-status action for the current card on every load. For example, a
            // card already at status 6 shows the navigate-to-end dialog right away.
            handleAction(false);
        }
    }

    @Override
    public void onOrderStatusUpdated(OrderStatusBean bean) {
        // A non-null bean means the report succeeded. A null bean falls back to a full reload.
        if (bean != null) {
            // statusId is read before updateStatusId overwrites it, so the spoken prompt follows
            // the old status. An order leaving 6 posts the start prompts, and one leaving 7 posts
            // the end prompts.
            int statusId = statusIds.get(currentPos);
            int nextStatusId = nextStatusIds.get(currentPos);
            carPoolAdapter.updateStatusId(nextStatusId);
            // TTS播报
            if (statusId == 6) {
                String ttsText = AppPrefs.getStartVoicePrompts();
                EventBus.getDefault().post("tts", ttsText);
            } else if (statusId == 7) {
                String ttsText = AppPrefs.getEndVoicePrompts();
                EventBus.getDefault().post("tts", ttsText);
            }
            // 刷新标题
            refreshTitle();
            // Runs the current-status action again, now on the new status. For example, once an
            // order reaches 7, handleCurrentStatus disables its card and checks whether every
            // order has ended.
            handleAction(false);
        } else {
            loadOrderDetail();
        }
    }

    /**
     * 刷新标题
     */
    public final void refreshTitle() {
        // Any status other than 3, 4, 7 or -1, such as 5, 6 or 90, falls to the in-service title.
        int statusId = statusIds.get(currentPos);
        LogUtils.logErrorWithTag(getTag(), "--updateTitle--statusId=" + statusId);
        switch (statusId) {
            case 3://抢单
                setTitle("抢单");
                break;
            case 4://待服务
                setTitle("待服务");
                break;
            case 7://结束行程
                setTitle("服务完成");
                break;
            case -1:
                setTitle("服务取消");
                break;
            default://服务中：设置标题
                setTitle("服务中");
                break;
        }
    }

    /**
     * Card adapter for the orders. Its item data is orderDetails, and it reads the activity's
     * parallel lists by position.
     */
    public class OrderCarPoolAdapter extends BaseRecyclerAdapter<OrderDetailBean> {
        public OrderCarPoolAdapter(Context context, List<OrderDetailBean> dataList) {
            super(context, dataList);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.order_car_pool_item;
        }

        /**
         * Changes only the entry at currentPos. It sets the new status on the bean and in
         * statusIds, recomputes the button text, next status and enabled flag, and redraws that
         * one card.
         */
        public void updateStatusId(int statusId) {
            LogUtils.logErrorWithTag(OrderServeCarPoolActivity.this.getTag(), "--setStatusId--statusId=" + statusId);
            // 刷新状态
            if (statusId == 3
                    || statusId == 4
                    || statusId == 90) {
                enabledFlags.set(currentPos, true);
            } else {
                enabledFlags.set(currentPos, false);
            }
            String statusName = StatusUtil.getOrderStepText(statusId);
            int statusNextId = StatusUtil.getOrderStepCode(statusId);
            getData().get(currentPos).getOrder_info().setStatus_id(statusId);
            statusIds.set(currentPos, statusId);
            statusNames.set(currentPos, statusName);
            nextStatusIds.set(currentPos, statusNextId);
            notifyItemChanged(currentPos);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int pos, OrderDetailBean detail) {
            OrderInfoBean order_info = detail.getOrder_info();
            OrderPassengerInfoBean passenger_info = detail.getPassenger_info();
            if (passenger_info != null && !StringUtils.isEmpty(passenger_info.getName())) {
                holder.setText(R.id.tv_passenger_name, passenger_info.getName());
            }
            String number = order_info.getNumber();
            if (!StringUtils.isEmpty(number)) {
                holder.setVisibility(R.id.tv_order_number, View.VISIBLE);
                holder.setText(R.id.tv_order_number, number);
            } else {
                holder.setVisibility(R.id.tv_order_number, View.GONE);
            }
            // 用车时间
            MarkTextView mtvUseTime = (MarkTextView) holder.getView(R.id.mtv_order_time);
            mtvUseTime.setTextContent(order_info.getUse_time());
            // 起点
            MarkTextView mtvOrderStartPoint = (MarkTextView) holder.getView(R.id.mtv_order_start_point);
            mtvOrderStartPoint.setTextContent(order_info.getStart_add());
            // 终点
            MarkTextView mtvOrderEndPoint = (MarkTextView) holder.getView(R.id.mtv_order_end_point);
            mtvOrderEndPoint.setTextContent(order_info.getEnd_add());
            // 车辆费用
            holder.setText(R.id.tv_order_price, "¥" + order_info.getDrive_price());
            holder.setOnClickListener(R.id.tv_order_price, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 101 is handled in onActivityResult: a result of 1 closes this
                    // screen, RESULT_OK reloads it, and any other result reruns the current-status
                    // action.
                    OrderDetailActivity.startForResult(OrderServeCarPoolActivity.this, detail, 101);
                }
            });
            // 发送短信
            holder.setOnClickListener(R.id.tv_sms_passenger, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The phone number starts empty, so missing passenger info ends in the same
                    // toast as a missing number.
                    String phone = "";
                    if (passenger_info != null) {
                        phone = passenger_info.getPhone();
                    }
                    if (StringUtils.isEmpty(phone)) {
                        showToast("无法联系乘客！");
                    } else {
                        // 发送短信
                        AppUtils.sendSms(getContext(), phone, "示例出行");
                    }
                }
            });
            // 拨打电话
            holder.setOnClickListener(R.id.iv_call_passenger, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = "";
                    if (passenger_info != null) {
                        phone = passenger_info.getPhone();
                    }
                    if (StringUtils.isEmpty(phone)) {
                        showToastRes(R.string.no_find_phone);
                    } else {
                        requestCallPhoneWithOrder(order_info.getOrder_id(), phone);
                    }
                }
            });
            // 个人标签
            List<String> label_info = detail.getLabel_info();
            RecyclerView rvLabelList = (RecyclerView) holder.getView(R.id.rv_order_label);
            if (label_info != null && label_info.size() > 0) {
                rvLabelList.setVisibility(View.VISIBLE);
                // A new flexbox layout manager and label adapter are made on each bind, laying the
                // labels out in wrapping rows from the left.
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
                layoutManager.setFlexDirection(FlexDirection.ROW);
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                rvLabelList.setLayoutManager(layoutManager);
                OrderLabelInfoListAdapter labelInfoListAdapter = new OrderLabelInfoListAdapter(getContext(), label_info);
                rvLabelList.setAdapter(labelInfoListAdapter);
            } else {
                rvLabelList.setVisibility(View.GONE);
            }
            String statusName = statusNames.get(pos);
            // 服务按钮的点击事件
            Button button = holder.getButton(R.id.btn_order_step_current);
            // The button's enabled state comes from the bean's own flag, which setItemEnabled
            // sets. enabledFlags does not affect it.
            button.setEnabled(detail.isEnabled());
            button.setText(statusName);
            // The button is hidden when the status has no step text.
            button.setVisibility(StringUtils.isEmpty(statusName) ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // statusName was captured when the card was bound. The grab text calls
                    // grabOrder, the cancelled text does nothing, and any other text confirms and
                    // reports the next status through handleAction(true).
                    if (!StringUtils.isEmpty(statusName)) {
                        if (!statusName.equals("订单已取消")) {
                            if (statusName.equals("抢单")) {
                                getPresenter().grabOrder(order_info.getOrder_id());
                            } else {
                                handleAction(true);
                            }
                        }
                    }
                }
            });
            // Visibility follows this card's flag, but the text is read from the remark at
            // currentPos. An empty remark leaves whatever text the row already had.
            if (enabledFlags.get(pos)) {
                holder.setVisibility(R.id.tv_address_info, View.VISIBLE);
                String reminder = remarks.get(currentPos);
                if (!StringUtils.isEmpty(reminder)) {
                    holder.setText(R.id.tv_address_info, reminder);
                }
            } else {
                holder.setVisibility(R.id.tv_address_info, View.GONE);
            }
        }
    }

    /**
     * 显示滚动布局的：orderNoticeContainerView
     */
    @Override
    public void onPendingOrdersLoaded(List<OrderBean> list) {
        LogUtils.logErrorWithTag(getTag(), "--4444--updateData--showNoticeOrderList");
        // Only the first pending order is considered. The banner is hidden when that order is the
        // one this screen serves, and shown for any other order.
        if (list != null && list.size() > 0) {
            noticeOrderInfo = list.get(0).getOrder_info();
            if (noticeOrderInfo.getOrder_id().equals(orderId)) {
                orderNoticeContainerView.setVisibility(View.GONE);
            } else {
                orderNoticeContainerView.setVisibility(View.VISIBLE);
                tvOrderNoticeTitle.setText("正在服务订单");
                tvOrderNoticeSubTitle.setText(noticeOrderInfo.getStart_add() + "-" + noticeOrderInfo.getEnd_add());
            }
        } else {
            orderNoticeContainerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.container_order_notice)
    public void onClick() {
        // Fast repeat taps are ignored. Otherwise the banner opens the other order in
        // OrderServeActivity as a new task and closes this screen.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (noticeOrderInfo != null && !StringUtils.isEmpty(noticeOrderInfo.getOrder_id())) {
            OrderServeActivity.startNewTask(getContext(), noticeOrderInfo.getOrder_id());
            finish();
        }
    }

    @Override
    public void onRefreshFailed(String message) {
        // The load is retried only when the failure carries a non-empty message. A null or empty
        // message leaves the screen as it is.
        if (!StringUtils.isEmpty(message)) {
            loadOrderDetail();
        }
    }

    @Override
    public void onPriceUpdated(String price) {
    }

    @Override
    public void onOrderDetailLoaded(OrderDetailBean orderDetailBean) {
    }

    /**
     * Same as OrderServeActivity: a failed detail load shows the message and closes the screen.
     */
    @Override
    public void onLoadFailed(String msg) {
        showToast(msg);
        finish();
    }

    /**
     * The car-pool screen has no separate map-first load; it reloads as initData does.
     */
    @Override
    public void initMapAndLoad() {
        initData();
    }

    @Override
    public void onClickTextRight() {
        // Opens the detail page of the current card. Its result is handled like a price tap, under
        // request code 101.
        OrderDetailActivity.startForResult(this, orderDetails.get(currentPos), 101);
    }

    /**
     * Clears and refills the existing lists instead of replacing them. indicatorAdapter holds
     * startPoints and carPoolAdapter holds orderDetails, so reusing the same list objects lets
     * notifyDataSetChanged show the new data.
     */
    public final void bindOrderData(List<OrderDetailBean> list) {
        LogUtils.logErrorWithTag(getTag(), "--4444--updateData--showContent--showOrderCarPool");
        // 基本信息
        if (enabledFlags == null) {
            enabledFlags = new ArrayList<>();
        } else {
            enabledFlags.clear();
        }
        if (remarks == null) {
            remarks = new ArrayList<>();
        } else {
            remarks.clear();
        }
        if (statusIds == null) {
            statusIds = new ArrayList<>();
        } else {
            statusIds.clear();
        }
        if (statusNames == null) {
            statusNames = new ArrayList<>();
        } else {
            statusNames.clear();
        }
        if (nextStatusIds == null) {
            nextStatusIds = new ArrayList<>();
        } else {
            nextStatusIds.clear();
        }
        if (strategies == null) {
            strategies = new ArrayList<>();
        } else {
            strategies.clear();
        }
        // 地址信息
        if (startAddresses == null) {
            startAddresses = new ArrayList<>();
        } else {
            startAddresses.clear();
        }
        if (endAddresses == null) {
            endAddresses = new ArrayList<>();
        } else {
            endAddresses.clear();
        }
        if (startPoints == null) {
            startPoints = new ArrayList<>();
        } else {
            startPoints.clear();
        }
        if (endPoints == null) {
            endPoints = new ArrayList<>();
        } else {
            endPoints.clear();
        }
        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        } else {
            orderDetails.clear();
        }
        // Example: an order with status 90 adds flag true, an empty remark, 90, its step text and
        // step code, and its strategy. Its points are added only if it has start or end info.
        for (int i = 0; i < list.size(); i++) {
            OrderDetailBean orderDetailBean = list.get(i);
            OrderAddressInfoBean start_info = orderDetailBean.getStart_info();
            OrderAddressInfoBean end_info = orderDetailBean.getEnd_info();
            OrderInfoBean order_info = orderDetailBean.getOrder_info();
            int status_id = order_info.getStatus_id();
            if (status_id == 3
                    || status_id == 4
                    || status_id == 90) {
                enabledFlags.add(true);
            } else {
                enabledFlags.add(false);
            }
            remarks.add("");
            statusIds.add(status_id);
            statusNames.add(StatusUtil.getOrderStepText(status_id));
            nextStatusIds.add(StatusUtil.getOrderStepCode(status_id));
            // 驾车路线规划策略
            strategies.add(order_info.getStrategy());
            // 地址信息
            if (start_info != null) {
                startAddresses.add(start_info.getAddress());
                LatLonPoint startPoint = new LatLonPoint(start_info.getLatitude(), start_info.getLongitude());
                startPoints.add(startPoint);
            }
            if (end_info != null) {
                endAddresses.add(end_info.getAddress());
                LatLonPoint endPoint = new LatLonPoint(end_info.getLatitude(), end_info.getLongitude());
                endPoints.add(endPoint);
            }
            orderDetails.add(orderDetailBean);
        }
        // Both adapters and the scroll listener are created once. Later loads only notify the
        // adapters.
        if (indicatorAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvOrderIndicator.setLayoutManager(layoutManager);
            rvOrderIndicator.setNestedScrollingEnabled(false);
            indicatorAdapter = new OrderIndicatorAdapter(getContext(), startPoints);
            rvOrderIndicator.setAdapter(indicatorAdapter);
        } else {
            indicatorAdapter.notifyDataSetChanged();
        }
        if (carPoolAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvOrderCarPool.setLayoutManager(layoutManager);
            rvOrderCarPool.setNestedScrollingEnabled(false);
            carPoolAdapter = new OrderCarPoolAdapter(getContext(), orderDetails);
            rvOrderCarPool.setAdapter(carPoolAdapter);
            rvOrderCarPool.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When scrolling settles, the first visible card becomes current. The
                    // indicator, route opacity and title then follow it, while the address hint is
                    // updated only on the next location change.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        currentPos = layoutManager.findFirstVisibleItemPosition();
                        indicatorAdapter.setCurrentPos(currentPos);
                        // 设置当前显示的路线图
                        refreshRouteOverlays();
                        // 刷新标题
                        refreshTitle();
                    }
                }
            });
            // 按页吸附滚动
            new PagerSnapHelper().attachToRecyclerView(rvOrderCarPool);
        } else {
            carPoolAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the overlay under key currentPos to full opacity and every other stored overlay to 0.3.
     * Keys with no result yet are skipped.
     */
    public final void refreshRouteOverlays() {
        LogUtils.logErrorWithTag(getTag(), "--setCurrentRouteOverlay--currentPos=" + currentPos);
        // 设置当前显示的路线图
        for (int i = 0; i < routeOverlays.size(); i++) {
            DrivingRouteOverlay overlay = routeOverlays.get(i);
            if (overlay != null) {
                if (currentPos == i) {
                    // 设置路线透明度
                    overlay.setTransparency(1.0f);
                } else {
                    // 设置路线透明度
                    overlay.setTransparency(0.3f);
                }
            }
        }
    }

    /**
     * 设置是否可用条目
     */
    public final void setItemEnabled(boolean isSet) {
        // Changes the bean's enabled flag, which convert applies to the status button, and redraws
        // only the current card.
        OrderDetailBean orderDetailBean = carPoolAdapter.getData().get(currentPos);
        orderDetailBean.setEnabled(isSet);
        carPoolAdapter.notifyItemChanged(currentPos);
    }

    /**
     * 提示对话框
     */
    public final void showTipDialog(String title, final int index) {
        // Index 0 asks to confirm the action named by title and then reports the next status.
        // Index 1 warns that the order is running and then starts navigation. Index 2 shows title
        // with the current order's service rules rendered from HTML and has only a confirm button,
        // which does nothing. Any other index gives a dialog with no message and no action.
        CommonDialog tipOrderDialog = new CommonDialog(getContext());
        tipOrderDialog.setTag("TipOrderDialog");
        tipOrderDialog.setStyle(4);
        switch (index) {
            case 0:
                tipOrderDialog.setMessage("您确定现在" + title + "吗？");
                break;
            case 1:
                tipOrderDialog.setMessage("订单正在进行，您确定现在" + title + "吗？");
                break;
            case 2:
                tipOrderDialog.setShowConfirm(true);
                tipOrderDialog.setShowCancel(false);
                tipOrderDialog.setMessage(title);
                tipOrderDialog.setContent(Html.fromHtml(orderDetails.get(currentPos).getService_rules()));
                break;
            default:
                break;
        }
        tipOrderDialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                switch (index) {
                    case 0:
                        reportStatus();
                        break;
                    case 1:
                        startNavigation();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });
        showDialog(tipOrderDialog);
    }

    /**
     * 上报订单状态
     */
    public final void reportStatus() {
        // A longitude or latitude of exactly 0 counts as no location fix and shows a toast
        // instead. The result returns through onOrderStatusUpdated.
        if (longitude != 0 && latitude != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", AppPrefs.getUid());
            params.put("order_id", orderDetails.get(currentPos).getOrder_info().getOrder_id());
            params.put("status", String.valueOf(nextStatusIds.get(currentPos)));
            params.put("longitude", String.valueOf(longitude));
            params.put("latitude", String.valueOf(latitude));
            getPresenter().loadOrderStatus(params);
        } else {
            showToastRes(R.string.location_error);
        }
    }

    /**
     * 处理：当前状态(订单状态按钮)
     */
    public final void handleCurrentStatus() {
        // Acts on the current card's status. 90 asks to navigate to the start, 4 shows the service
        // rules, 5 turns on the audio preference, and 6 asks to navigate to the end. For 90, 5 and
        // 6, tracking starts at once, without waiting for the dialog.
        int statusId = statusIds.get(currentPos);
        LogUtils.logErrorWithTag(getTag(), "==onCurrentStatus==statusId=" + statusId);
        switch (statusId) {
            case 90:
                showTipDialog("导航到起点", 1);
                startTrackService();
                break;
            case 4://待服务
                showTipDialog("提示", 2);
                break;
            case 5:
                AppPrefs.setStartAudio(true);
                startTrackService();
                break;
            case 6:
                showTipDialog("导航到终点", 1);
                AppPrefs.setStartAudio(true);
                startTrackService();
                break;
            case 7:
                // 设置当前条目不可用
                setItemEnabled(false);
                // Tracking stops only when every order in the pool has reached 7; a cancelled
                // order (-1) counts as ended.
                boolean isFinishedAllOrders = true;
                // Example: statuses [7, -1, 6] keep tracking running, while [7, -1] stop it.
                for (int i = 0; i < statusIds.size(); i++) {
                    if (statusIds.get(i) != 7 && statusIds.get(i) != -1) {
                        isFinishedAllOrders = false;
                        break;
                    }
                }
                // 所有订单都已结束时，结束定位服务
                if (isFinishedAllOrders) {
                    // stopTrackService also opens the settlement page for this screen's order id.
                    AppPrefs.setStartAudio(false);
                    stopTrackService();
                }
                break;
            case -1://取消
                setItemEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * 处理：下一状态(订单状态更新)
     */
    public final void handleNextStatus() {
        LogUtils.logErrorWithTag(getTag(), "==onNextStatus==statusNextId=" + String.valueOf(nextStatusIds.get(currentPos)));
        // A next status of -1 shows no dialog. Otherwise the confirm dialog uses the current step
        // text, and confirming calls reportStatus.
        if (nextStatusIds.get(currentPos) != -1) {
            showTipDialog(statusNames.get(currentPos), 0);
        }
    }

    /**
     * 开始服务或者下一服务状态
     */
    public final void handleAction(final boolean isNotice) {
        // 顶部有其他服务中订单的提示时，不处理
        boolean isNoticeMode = orderNoticeContainerView.getVisibility() == View.VISIBLE;
        // Only a toast is shown, and the action is dropped.
        if (isNoticeMode) {
            showToastRes(R.string.join_not_notice_date);
            return;
        }
        int statusId = statusIds.get(currentPos);
        int statusNextId = nextStatusIds.get(currentPos);
        boolean needAudio = false;
        // A tap (isNotice true) needs audio when the next status is 5 or 6. A load or returned
        // result needs audio when the current status is 5 or 6. For example, tapping a card whose
        // next status is 5 asks for RECORD_AUDIO before the dialog appears.
        if (isNotice) {
            // 下一步服务状态
            needAudio = statusNextId == 5
                    || statusNextId == 6;
        } else {
            // 当前服务状态
            needAudio = statusId == 5
                    || statusId == 6;
        }
        if (needAudio) {
            // 检查权限
            requestPermission(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    performAction(isNotice);
                }

                @Override
                public void onDenied() {
                }
            }, "RECORD_AUDIO");
        } else {
            // 执行业务逻辑
            performAction(isNotice);
        }
    }

    public final void performAction(boolean isNotice) {
        if (isNotice) {
            handleNextStatus();
        } else {
            handleCurrentStatus();
        }
    }

    @Override
    public String getTag() {
        return OrderServeCarPoolActivity.class.getSimpleName();
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK to the caller, including a close after a failed load or
        // after a banner click.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // 停止并销毁TTS服务
        stopTtsService();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent replaces the old one so that initData reads the new order id. The log
        // line still shows the previous id, because initData has not run yet.
        super.onNewIntent(intent);
        LogUtils.logErrorWithTag(getTag(), "--onNewIntent--order_id=" + orderId);
        setIntent(intent);
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logErrorWithTag(getTag(), "//onActivityResult//requestCode=" + requestCode + "=resultCode=" + resultCode);
        // 100 and 101 share one handling: a result of 1 closes this screen, RESULT_OK reloads it,
        // and any other code reruns the current-status action. For 9996 to 9999, only RESULT_OK
        // closes the screen.
        switch (requestCode) {
            case 100:
            case 101:
                if (resultCode == 1) {
                    finish();
                } else if (resultCode == RESULT_OK) {
                    // 刷新订单详情
                    loadOrderDetail();
                } else {
                    handleAction(false);
                }
                break;
            case 9996:
            case 9997:
            case 9998:
            case 9999:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始导航
     */
    public final void startNavigation() {
        // Collects the current card's ids, status, strategy, addresses and points, together with
        // the driver's last fix, and passes them to RouteNaviActivity. The current card must have
        // both a start point and an end point.
        OrderInfoBean orderInfo = orderDetails.get(currentPos).getOrder_info();
        int status = statusIds.get(currentPos);
        int strategy = strategies.get(currentPos);
        String start_add = startAddresses.get(currentPos);
        String end_add = endAddresses.get(currentPos);
        LatLonPoint startPoint = startPoints.get(currentPos);
        LatLonPoint endPoint = endPoints.get(currentPos);
        RouteNaviActivity.start(this, null, orderInfo.getOrder_id(),
                orderInfo.getOth_order_id(),
                orderInfo.getOrder_type(),
                orderInfo.getPlatform(),
                // 订单状态
                status, strategy, null, latitude, longitude,
                startPoint.getLatitude(), startPoint.getLongitude(), start_add,
                endPoint.getLatitude(), endPoint.getLongitude(), end_add,
                null, 0, isNavigationEnabled(),
                0,
                "20251121还没改到（dayid", "stausname", 666666,
                null, "111");
    }

    /**
     * 当前订单是否开启导航
     */
    public final boolean isNavigationEnabled() {
        // Only the value 1 enables navigation. Any other value returns false.
        return orderDetails.get(currentPos).getIs_navigation() == 1;
    }

    /**
     * 启动TTS服务
     */
    public final void startTtsService() {
        LogUtils.logErrorWithTag(getTag(), "======startTTSService=============getIsOpenTTSService=" + AppPrefs.isOpenTTSService());
        // The preference flag guards against a second start. It is set before the service starts,
        // so a repeated call returns early.
        if (AppPrefs.isOpenTTSService()) {
            return;
        }
        // 先保存状态，再启动服务
        AppPrefs.setOpenTTSService(true);
        Intent intent = new Intent(this, TTSService.class);
        // From Android 8 the app must use startForegroundService to start a service that keeps
        // running while the app is in the background.
        if (VersionUtils.isOreoOrLater()) {// 8.0及以上版本，使用此方法
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * 停止TTS服务
     */
    public final void stopTtsService() {
        LogUtils.logErrorWithTag(getTag(), "======stopTTSService=============getIsOpenTTSService=" + AppPrefs.isOpenTTSService());
        // Mirrors startTtsService: the flag is cleared first, and the stop is skipped when the
        // flag is already off.
        if (!AppPrefs.isOpenTTSService()) {
            return;
        }
        // 先改状态，再停止服务
        AppPrefs.setOpenTTSService(false);
        Intent intent = new Intent(this, TTSService.class);
        stopService(intent);
    }

    /**
     * 启动定位服务
     */
    public final void startTrackService() {
        LogUtils.logErrorWithTag(getTag(), "======startTrackService=============getIsOpenTrackService=" + AppPrefs.isOpenTrackService());
        // TTS starts, and the order id is saved to preferences, on every call. The tracking flag
        // then guards only the service starts.
        startTtsService();
        AppPrefs.setOrderId(orderId);
        if (AppPrefs.isOpenTrackService()) {
            return;
        }
        // 先保持状态，再启动服务
        AppPrefs.setOpenTrackService(true);
        // Listeners on locationChange learn that tracking is on before both the track service and
        // the upload service are started.
        EventBus.getDefault().post("locationChange", true);
        if (VersionUtils.isOreoOrLater()) {
            startForegroundService(new Intent(this, MyTrackService.class)
                    .setAction("com.example.app.action.MyTrackService"));
            startForegroundService(new Intent(this, MyTrackUploadService.class)
                    .setAction("com.example.app.action.MyTrackUploadService"));
        } else {
            startService(new Intent(this, MyTrackService.class)
                    .setAction("com.example.app.action.MyTrackService"));
            startService(new Intent(this, MyTrackUploadService.class)
                    .setAction("com.example.app.action.MyTrackUploadService"));
        }
    }

    /**
     * 结束定位服务
     */
    public final void stopTrackService() {
        LogUtils.logErrorWithTag(getTag(), "======stopTrackService=============getIsOpenTrackService=" + AppPrefs.isOpenTrackService());
        // When the flag is already off, nothing happens, and no settlement page is opened.
        if (!AppPrefs.isOpenTrackService()) {
            return;
        }
        // 先改状态，再停止服务
        AppPrefs.setOpenTrackService(false);
        Intent myTrackService = new Intent(this, MyTrackService.class)
                .setAction("com.example.app.action.MyTrackService");
        // This stops MyTrackService, then posts stopTrack and locationChange false so listeners
        // learn that tracking ended.
        stopService(myTrackService);
        EventBus.getDefault().post("stopTrack", true);
        EventBus.getDefault().post("locationChange", false);
        // 启动结算页面
        OrderChargeSettlementActivity.startForResult(this, orderId);
    }
}
