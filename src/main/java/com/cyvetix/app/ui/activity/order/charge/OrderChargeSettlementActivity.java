/*
 * Shows the settlement of one finished order. It reads the order id from the intent and asks the
 * presenter to load the settlement. loadSettlementResult then fills in the duration, the distance,
 * the order id and the price breakdown list. In duration and distance, every character except the
 * last two is enlarged, bold and blue. Leaving the screen always reports RESULT_OK.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.OrderChargeSettlementBean;
import com.cyvetix.app.bean.OrderDetailBean;
import com.cyvetix.app.bean.OrderPriceInfoBean;
import com.cyvetix.app.ui.adpater.OrderPriceInfoAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;

import contract.OrderChargeSettlementView;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderChargeSettlementActivity extends BaseStateActivity<OrderChargeSettlementPresenter> implements OrderChargeSettlementView {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_km)
    TextView tvKm;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.rv_price)
    RecyclerView rvPrice;

    public List<OrderPriceInfoBean> priceInfoList;
    public OrderPriceInfoAdapter priceInfoAdapter;
    public String orderId;

    /**
     * A plain start, so no result is delivered to the caller.
     */
    public static void start(Activity from, String orderId) {
        Intent intent = new Intent(from, OrderChargeSettlementActivity.class);
        intent.putExtra("order_id", orderId);
        from.startActivity(intent);
    }

    /**
     * The caller gets this screen's result under request code 9999.
     */
    public static void startForResult(Activity from, String orderId) {
        Intent intent = new Intent(from, OrderChargeSettlementActivity.class);
        intent.putExtra("order_id", orderId);
        from.startActivityForResult(intent, 9999);
    }

    /**
     * The fragment variant also starts for a result with code 9999, and the result is delivered to
     * the fragment.
     */
    public static void start(Fragment from, String orderId) {
        Intent intent = new Intent(from.getActivity(), OrderChargeSettlementActivity.class);
        intent.putExtra("order_id", orderId);
        from.startActivityForResult(intent, 9999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_charge_act_settlement;
    }

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        // Without an order id there is nothing to load, so the screen closes.
        if (StringUtils.isEmpty(orderId)) {
            finish();
        } else {
            getPresenter().loadSettlement(orderId);
        }
    }

    @Override
    public void initView() {
        setTitle("订单结算");
        setLeftIconVisible(true);
    }

    @Override
    public void onRetry() {
        getPresenter().loadSettlement(orderId);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public OrderChargeSettlementPresenter createPresenter() {
        return new OrderChargeSettlementPresenter(this);
    }

    /**
     * Styles characters 0 to length-1 of content, so length must lie between 0 and the content
     * length; empty content leaves the TextView unchanged. For "12km" with length 2, only "12" is
     * styled.
     */
    public final void setTextSize(String content, int length, TextView tv) {
        if (!StringUtils.isEmpty(content)) {
            Spannable span = new SpannableString(content);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color3399FF));
            span.setSpan(colorSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.text_24));
            span.setSpan(absoluteSizeSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            StyleSpan styleSpanTotal = new StyleSpan(Typeface.BOLD);
            span.setSpan(styleSpanTotal, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            tv.setText(span);
        }
    }

    /**
     * Keeps one list instance and creates the layout manager, decoration and adapter on the first
     * call only; later calls refill the list and notify the adapter.
     */
    public final void setPriceInfoList(List<OrderPriceInfoBean> list) {
        if (priceInfoList == null) {
            priceInfoList = new ArrayList<>();
        } else {
            priceInfoList.clear();
        }

        if (list != null && list.size() > 0) {
            priceInfoList.addAll(list);
        }

        if (priceInfoAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvPrice.setLayoutManager(linearLayoutManager);
            rvPrice.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true));
            priceInfoAdapter = new OrderPriceInfoAdapter(getContext(), priceInfoList);
            rvPrice.setAdapter(priceInfoAdapter);
        } else {
            priceInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadSettlementResult(OrderChargeSettlementBean settlement) {
        // A null settlement leaves the screen as it was.
        if (settlement != null) {
            String duration = settlement.getTime();
            // Leaves the last two characters plain. Time and km must be non-null and at least two
            // characters long, or the span end would be negative.
            int hrIndex = duration.length() - 2;
            setTextSize(duration, hrIndex, tvTime);

            String distance = settlement.getKm();
            int kmIndex = distance.length() - 2;
            setTextSize(distance, kmIndex, tvKm);
            tvOrderId.setText(orderId);

            OrderDetailBean orderDetail = settlement.getInfo();
            // The price list is refreshed only when detail info is present; otherwise the earlier
            // list stays.
            if (orderDetail != null) {
                setPriceInfoList(orderDetail.getPrice_info());
            }
        }
    }
}
