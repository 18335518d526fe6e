/*
 * Shows the details of one order, passed in by the caller as a serialized OrderDetailBean, and
 * offers copy, reassignment, report and cancel actions. initData fills every section from that
 * bean, hides each section whose text or list is empty, and keeps the order id that the click
 * handler needs. Cancel goes through the presenter and ends in onCancelSuccess. Reassignment and
 * report open child screens whose OK results come back to onActivityResult. Each successful path
 * sets RESULT_OK and closes, so the caller of startForResult can react.
 */
package com.cyvetix.app.ui.activity.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderDetailBean;
import com.cyvetix.app.bean.OrderFlightInfoBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.OrderMenuInfoBean;
import com.cyvetix.app.bean.OrderPriceInfoBean;
import com.cyvetix.app.ui.activity.order.assist.SpinnerAssist;
import com.cyvetix.app.ui.activity.order.reassignment.OrderReassignmentActivity;
import com.cyvetix.app.ui.activity.order.report.OrderReportActivity;
import com.cyvetix.app.ui.adpater.OrderLabelInfoListAdapter;
import com.cyvetix.app.ui.adpater.OrderPriceInfoAdapter;
import app.util.AppUtils;
import app.util.ClickUtils;
import util.StringUtils;
import app.util2.StatusUtil;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import detailcontract.OrderDetailView;

import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView {

    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.ttvType)
    TagTextView ttvType;
    @BindView(R.id.tvRoute)
    TextView tvRoute;
    @BindView(R.id.rvNote)
    RecyclerView rvNote;
    @BindView(R.id.tvRouteDesc)
    MarkTextView tvRouteDesc;
    @BindView(R.id.rvNoteAddress)
    RecyclerView rvNoteAddress;
    @BindView(R.id.tvStart)
    MarkTextView tvStart;
    @BindView(R.id.tvEnd)
    MarkTextView tvEnd;
    @BindView(R.id.tvTravelTime)
    TextView tvTravelTime;
    @BindView(R.id.tvTime)
    MarkTextView tvTime;
    @BindView(R.id.flightRootView)
    View flightRootView;
    @BindView(R.id.tvFlightNumber)
    TextView tvFlightNumber;
    @BindView(R.id.ttvFlightStatus)
    TagTextView ttvFlightStatus;
    @BindView(R.id.tvFlightTip)
    TextView tvFlightTip;
    @BindView(R.id.rvLabel)
    RecyclerView rvLabel;
    @BindView(R.id.rvPrice)
    RecyclerView rvPrice;
    @BindView(R.id.rootRemark)
    View rootRemark;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.rootReassignment)
    View rootReassignment;
    @BindView(R.id.rootReport)
    View rootReport;
    @BindView(R.id.rootCancel)
    View rootCancel;
    @BindView(R.id.rootPrice)
    View rootPrice;

    /**
     * The bean travels as a Serializable extra, which initData reads back.
     */
    public static void startForResult(Activity activity, OrderDetailBean orderDetailBean, int requestCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderDetailBean", orderDetailBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        setTitle("订单详情");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        // Without the bean there is nothing to show, so the screen closes and the rest is skipped.
        OrderDetailBean orderDetail = (OrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");
        if (orderDetail == null) {
            finish();
            return;
        }

        // Each action row is shown only when its menu flag equals 1; without menu info, all three
        // rows are hidden.
        OrderMenuInfoBean menuInfo = orderDetail.getMenu_info();
        if (menuInfo == null) {
            rootReassignment.setVisibility(View.GONE);
            rootReport.setVisibility(View.GONE);
            rootCancel.setVisibility(View.GONE);
        } else {
            rootReassignment.setVisibility(menuInfo.getReassignment() == 1 ? View.VISIBLE : View.GONE);
            rootReport.setVisibility(menuInfo.getReport() == 1 ? View.VISIBLE : View.GONE);
            rootCancel.setVisibility(menuInfo.getCancel() == 1 ? View.VISIBLE : View.GONE);
        }

        OrderInfoBean orderInfo = orderDetail.getOrder_info();
        // Kept in the field so the click handler can use it later.
        orderId = orderInfo.getOrder_id();
        tvOrderId.setText(orderId);
        final String type = orderInfo.getOrder_type_name();
        String platform = orderInfo.getPlatform(); // 平台名称
        final String carType = orderInfo.getCar_type_name(); // 执行车型
        String booking = orderInfo.getNumber();
        // The tag text is platform and type, then car type, or the booking number when there is no
        // car type. For example, platform P, type T and car type C give "P T C", and with no
        // platform and no car type but booking B it is "T B". The tag color follows the order
        // type.
        String ttvStr = "";
        if (!StringUtils.isEmpty(platform)) {
            ttvStr = platform + " " + type;
        } else {
            ttvStr = type;
        }
        if (!StringUtils.isEmpty(carType)) {
            ttvStr += " " + carType;
        } else if (!StringUtils.isEmpty(booking)) {
            ttvStr += " " + booking;
        }
        if (!StringUtils.isEmpty(ttvStr)) {
            ttvType.setVisibility(View.VISIBLE);
            ttvType.setText(ttvStr);
            ttvType.setColor(getResources().getColor(StatusUtil.getOrderTypeColorResId(type)));
        } else {
            ttvType.setVisibility(View.GONE);
        }
        String km = orderInfo.getKm();
        String timeCost = orderInfo.getTime(); // 预估时长
        // Distance and estimated minutes are joined without a separator: km 12 and time 30 give
        // 全程12km30分钟, time 30 alone gives 30分钟, and with neither the view is hidden.
        String tvRouteStr = "";
        if (!StringUtils.isEmpty(km)) {
            tvRouteStr = "全程" + km + "km";
        }
        if (!StringUtils.isEmpty(timeCost)) {
            tvRouteStr += timeCost + "分钟";
        }
        if (!StringUtils.isEmpty(tvRouteStr)) {
            tvRoute.setVisibility(View.VISIBLE);
            tvRoute.setText(tvRouteStr);
        } else {
            tvRoute.setVisibility(View.GONE);
        }
        String start = orderInfo.getStart_add();
        String end = orderInfo.getEnd_add();
        tvStart.setTextContent(start);
        tvEnd.setTextContent(end);

        String travelTime = orderInfo.getTraveled_info();
        if (StringUtils.isEmpty(travelTime)) {
            tvTravelTime.setVisibility(View.GONE);
        } else {
            tvTravelTime.setVisibility(View.VISIBLE);
            tvTravelTime.setText(travelTime);
        }

        // The system's expected booking time wins over the use time; if both are empty, the time
        // row is hidden.
        String time1 = orderInfo.getSys_expect_book_time();
        String time2 = orderInfo.getUse_time();
        String time = "";
        if (!StringUtils.isEmpty(time1)) {
            time = time1;
        } else if (!StringUtils.isEmpty(time2)) {
            time = time2;
        }
        if (!StringUtils.isEmpty(time)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setTextContent(time);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        final OrderFlightInfoBean flightInfo = orderInfo.getFlight_info();
        // The flight block shows whenever flight info exists, while each of its three fields is
        // hidden on its own when its text is empty.
        if (flightInfo != null) {
            flightRootView.setVisibility(View.VISIBLE);
            tvFlightNumber.setText(flightInfo.getNumber());
            ttvFlightStatus.setText(flightInfo.getStatus());
            tvFlightTip.setText(flightInfo.getTip());

            tvFlightNumber.setVisibility(StringUtils.isEmpty(flightInfo.getNumber()) ? View.GONE : View.VISIBLE);
            ttvFlightStatus.setVisibility(StringUtils.isEmpty(flightInfo.getStatus()) ? View.GONE : View.VISIBLE);
            tvFlightTip.setVisibility(StringUtils.isEmpty(flightInfo.getTip()) ? View.GONE : View.VISIBLE);
        } else {
            flightRootView.setVisibility(View.GONE);
        }

        String orderDesc = orderInfo.getOrder_desc();
        if (!StringUtils.isEmpty(orderDesc)) {
            rootRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(orderDesc);
        } else {
            rootRemark.setVisibility(View.GONE);
        }

        // Labels and prices each hide their section when their list is null or empty.
        showLabels(orderDetail.getLabel_info());
        showPrices(orderDetail.getPrice_info());

        // SpinnerAssist fills the route notes, addresses and route description from the bean's
        // route info and route.
        spinnerAssist = new SpinnerAssist();
        spinnerAssist.bindRouteData(orderDetail.getRoute_info(), rvNote, rvNoteAddress, tvRouteDesc, orderDetail.getRoute(), this);
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    public SpinnerAssist spinnerAssist;

    /**
     * Labels flow left to right in rows through a flexbox layout, one adapter item per string.
     */
    public final void showLabels(List<String> data) {
        if (data != null && data.size() > 0) {
            rvLabel.setVisibility(View.VISIBLE);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rvLabel.setLayoutManager(flexboxLayoutManager);
            OrderLabelInfoListAdapter adapter = new OrderLabelInfoListAdapter(getContext(), data);
            rvLabel.setAdapter(adapter);
        } else {
            rvLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Prices are listed vertically with a divider decoration.
     */
    public final void showPrices(List<OrderPriceInfoBean> prices) {
        if (prices != null && prices.size() > 0) {
            rootPrice.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvPrice.setLayoutManager(mLayoutManager);
            DividerItemDecoration2 decoration = new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true);
            rvPrice.addItemDecoration(decoration);
            OrderPriceInfoAdapter adapter = new OrderPriceInfoAdapter(getContext(), prices);
            rvPrice.setAdapter(adapter);
        } else {
            rootPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Order id taken from the bean in initData; each click action below is skipped while it is
     * empty.
     */
    public String orderId;
    @OnClick({R.id.tv_copy, R.id.tv_reassignment, R.id.tv_report, R.id.tv_cancel})
    public void onClick(View view) {
        // Click Event
        if (ClickUtils.isFastClick()) {
            // Taps that ClickUtils reports as too soon after the previous one are dropped, so an
            // action is not started twice.
            return;
        }
        // Copy puts the id on the clipboard. Cancel goes to the presenter, whose success callback
        // is onCancelSuccess. Reassignment and report open their own screens with this activity as
        // the opener.
        switch (view.getId()) {
            case R.id.tv_copy: if (!StringUtils.isEmpty(orderId)) AppUtils.copyToClipboard(getContext(), orderId); break;
            case R.id.tv_cancel: if (!StringUtils.isEmpty(orderId))getPresenter().requestCancelOrder(orderId); break;
            case R.id.tv_reassignment: if (!StringUtils.isEmpty(orderId))OrderReassignmentActivity.startForResult(this, orderId); break;
            case R.id.tv_report: if (!StringUtils.isEmpty(orderId))OrderReportActivity.startReport(this, orderId); break;
            default: break;
        }
    }

    @Override
    public void onCancelSuccess(boolean isSuccess) {
        showToast("取消订单成功！");
        // Reports RESULT_OK to the opener before closing, so the opener sees the cancel as a
        // success.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 123 or 124 is passed on as RESULT_OK and this screen
        // closes too; any other result leaves it open.
        if ((requestCode == 123 || requestCode == 124) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
