/*
 * Shows the details of one order using only data passed in the launching intent; the activity
 * makes no request of its own. start packs the order, menu, route list and route into extras.
 * initData reads them back and closes the screen if the order is missing. It then fills in the
 * order id, type tag, colored status, payment label, price, addresses, time, flight block and
 * report entry, and hands the route data to SpinnerAssist. Taps copy the order id, open the report
 * screen or open charge settlement, and a result from a child screen can close this one.
 */
package com.cyvetix.app.ui.activity.mine.itinerary;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.OrderFlightInfoBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.OrderMenuInfoBean;
import com.cyvetix.app.bean.RouteBean;
import com.cyvetix.app.bean.RouteInfoBean;
import com.cyvetix.app.ui.activity.order.assist.SpinnerAssist;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeSettlementActivity;
import com.cyvetix.app.ui.activity.order.report.OrderReportActivity;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;

import itinerarydetail.MineItineraryDetailView;
import app.util2.StatusUtil;
import app.util.AppUtils;
import app.util.ClickUtils;
import util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MineItineraryDetailActivity extends BaseActivity<MineItineraryDetailPresenter> implements MineItineraryDetailView {
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.ttv_type)
    TagTextView ttvType;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_start)
    MarkTextView tvStart;
    @BindView(R.id.tv_end)
    MarkTextView tvEnd;
    @BindView(R.id.tv_time)
    MarkTextView tvTime;
    @BindView(R.id.flight_root_view)
    View flightRootView;
    @BindView(R.id.tv_flight_number)
    TextView tvFlightNumber;
    @BindView(R.id.ttv_flight_status)
    TagTextView ttvFlightStatus;
    @BindView(R.id.tv_flight_tip)
    TextView tvFlightTip;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    @BindView(R.id.rv_note_address)
    RecyclerView rvNoteAddress;
    @BindView(R.id.rv_note)
    RecyclerView rvNote;
    @BindView(R.id.tv_route_desc)
    MarkTextView tvRouteDesc;
    /**
     * Read from the intent in initData; the rest of the screen is built from it.
     */
    public OrderInfoBean orderInfo;

    public List<RouteInfoBean> routeInfos;
    public OrderMenuInfoBean menuInfo;
    public RouteBean routeBean;

    /**
     * The extra keys must match the ones initData reads. The route list is cast to Serializable,
     * so the list passed in must be a Serializable implementation such as ArrayList, or the cast
     * throws ClassCastException.
     */
    public static void start(Activity activity, OrderInfoBean orderInfo,
                             OrderMenuInfoBean menuInfo,
                             List<RouteInfoBean> routeInfos, RouteBean route) {
        Intent intent = new Intent(activity, MineItineraryDetailActivity.class);
        intent.putExtra("order_info", orderInfo);
        intent.putExtra("menu_info", menuInfo);
        intent.putExtra("route_info", (Serializable) routeInfos);
        intent.putExtra("route", route);
        activity.startActivity(intent);
    }

    /**
     * Created in initData and given the route list, the route and the three route views.
     */
    public SpinnerAssist spinnerAssist;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_itinerary_detail;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        menuInfo = (OrderMenuInfoBean) intent.getSerializableExtra("menu_info");
        orderInfo = (OrderInfoBean) intent.getSerializableExtra("order_info");
        // Unchecked cast; the result is whatever list start put in, or null.
        routeInfos = (List<RouteInfoBean>) intent.getSerializableExtra("route_info");
        routeBean = (RouteBean) intent.getSerializableExtra("route");

        // Only the order is required. The other three extras may be null: menu info is checked
        // below, and the route data is passed on as it is.
        if (orderInfo == null) {
            finish();
            return;
        }

        tvOrderId.setText(orderInfo.getOrder_id());

        String orderType = orderInfo.getOrder_type_name();
        String carTypeName = orderInfo.getPlatform();
        String carType = orderInfo.getCar_type_name();
        String model = orderInfo.getNumber();
        // Builds the tag as platform, then order type, then the car type, or the number if the car
        // type is empty. For platform "A", type "B" and car type "C" the tag is "A B C". With no
        // platform, no car type and number "9" it is "B 9".
        String typeText = orderType;
        if (!StringUtils.isEmpty(carTypeName)) {
            typeText = carTypeName + " " + orderType;
        }
        if (!StringUtils.isEmpty(carType)) {
            typeText += " " + carType;
        } else if (!StringUtils.isEmpty(model)) {
            typeText += " " + model;
        }
        if (!StringUtils.isEmpty(typeText)) {
            ttvType.setVisibility(View.VISIBLE);
            ttvType.setText(typeText);
            // The tag color depends only on the order type, not on the platform or car parts.
            ttvType.setColor(getResources().getColor(StatusUtil.getOrderTypeColorResId(orderType)));
        } else {
            ttvType.setVisibility(View.GONE);
        }

        String status = orderInfo.getStatus_name();
        if (!StringUtils.isEmpty(status)) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(getStatusSpan(status));
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        int isPay = orderInfo.getTo_pay();
        // Only the value 1 selects the first label; 0 or any other value shows the second.
        tvPriceType.setText(isPay == 1 ? "已支付" : "待支付");

        // The price is appended to the currency sign in its string form, with no formatting
        // applied.
        String price = "¥" + orderInfo.getDrive_price();
        tvPrice.setText(price);

        String startAddress = orderInfo.getStart_add();
        String endAddress = orderInfo.getEnd_add();
        tvStart.setTextContent(startAddress);
        tvEnd.setTextContent(endAddress);

        String expectBookTime = orderInfo.getSys_expect_book_time();
        String standardBookTime = orderInfo.getUse_time();
        String resultTime = "";
        // The expected booking time takes priority and use_time is the fallback. The time row is
        // hidden when both are empty.
        if (!StringUtils.isEmpty(expectBookTime)) {
            resultTime = expectBookTime;
        } else {
            if (!StringUtils.isEmpty(standardBookTime)) {
                resultTime = standardBookTime;
            }
        }
        if (!StringUtils.isEmpty(resultTime)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setTextContent(resultTime);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        OrderFlightInfoBean flight = orderInfo.getFlight_info();
        // Without flight info the whole block is hidden. With it, each of the three fields is
        // hidden on its own when it is empty.
        if (flight != null) {
            flightRootView.setVisibility(View.VISIBLE);
            String number = flight.getNumber();
            String fStatus = flight.getStatus();
            String tip = flight.getTip();

            tvFlightNumber.setText(number);
            ttvFlightStatus.setText(fStatus);
            tvFlightTip.setText(tip);

            if (StringUtils.isEmpty(number)) {
                tvFlightNumber.setVisibility(View.GONE);
            } else {
                tvFlightNumber.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(fStatus)) {
                ttvFlightStatus.setVisibility(View.GONE);
            } else {
                ttvFlightStatus.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(tip)) {
                tvFlightTip.setVisibility(View.GONE);
            } else {
                tvFlightTip.setVisibility(View.VISIBLE);
            }
        } else {
            flightRootView.setVisibility(View.GONE);
        }

        // The report entry shows only when menu info exists and its report flag is exactly 1.
        if (this.menuInfo == null) {
            llReport.setVisibility(View.GONE);
        } else {
            llReport.setVisibility(menuInfo.getReport() == 1 ? View.VISIBLE : View.GONE);
        }

        spinnerAssist = new SpinnerAssist();
        spinnerAssist.bindRouteData(routeInfos, rvNote, rvNoteAddress, tvRouteDesc, routeBean, this);
    }

    @Override
    public void initView() {
        setTitle("行程详情");
        setLeftIconVisible(true);
    }

    public final Spannable getStatusSpan(String status) {
        int colorId;
        // The checks run in this order, so a status containing both the first and second markers
        // gets the first color. Text matching none of the three markers gets the last color.
        if (status.contains("取消")) {
            colorId = R.color.halfred;
        } else if (status.contains("完成")) {
            colorId = R.color.main_theme_color;
        } else if (status.contains("开始行程")) {
            colorId = R.color.color_causal_org;
        } else {
            colorId = R.color.color_causal_blue;
        }
        Spannable span = new SpannableString(status);
        //单独设置状态的颜色
        span.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)),
                0, status.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @Override
    public MineItineraryDetailPresenter createPresenter() {
        return new MineItineraryDetailPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen started with request code 123 returns RESULT_OK, this screen passes
        // RESULT_OK on to its own caller and closes.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.copy_order_view, R.id.ll_report, R.id.settlement_view})
    public void onClick(View view) {
        // Taps that come too quickly, as judged by ClickUtils, are ignored before any action runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.copy_order_view:
                // Copy and report act only when an order id exists.
                if (orderInfo != null && !StringUtils.isEmpty(orderInfo.getOrder_id())) {
                    AppUtils.copyToClipboard(getContext(), orderInfo.getOrder_id());
                }
                break;
            case R.id.ll_report:
                if (orderInfo != null && !StringUtils.isEmpty(orderInfo.getOrder_id())) {
                    OrderReportActivity.startReport(MineItineraryDetailActivity.this, orderInfo.getOrder_id());
                }
                break;
            case R.id.settlement_view:
                OrderChargeSettlementActivity.start(this, orderInfo.getOrder_id());
                break;
        }
    }
}
