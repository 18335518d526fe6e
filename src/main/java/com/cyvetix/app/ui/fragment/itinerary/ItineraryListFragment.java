/*
 * Shows a paged list of itinerary orders for one status and sends taps to the matching screen.
 * loadOrders builds the query map and the presenter fetches itinerary groups. onItinerariesLoaded
 * flattens each group into orders stamped with the group's date, then refreshes or appends the
 * adapter. Tapping an order opens the detail or order-serve screen depending on status. Tapping a
 * price asks the presenter for toll info, and onChargeTollResult chooses the toll or settlement
 * screen. An OK activity result with request code 666 or 9997 triggers an automatic refresh.
 */
package com.cyvetix.app.ui.fragment.itinerary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateFragment;
import com.cyvetix.app.bean.ItineraryBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.ui.activity.mine.itinerary.MineItineraryDetailActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeSettlementActivity;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeTollActivity;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.cyvetix.app.ui.adpater.OrderListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import app.util2.AppConfig;
import app.util.AppPrefs;
import app.util.LogUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import itinerarylist.ItineraryListView;

public class ItineraryListFragment extends BaseStateFragment<ItineraryListPresenter> implements ItineraryListView {
    public OrderListAdapter adapter;
    public List<OrderBean> orderList;
    public String status;
    /**
     * Last page loaded; it is reset to 1 on refresh and advanced only in onItinerariesLoaded
     * during a load-more.
     */
    public int page = 1;
    public boolean notPay;
    /**
     * Holds the flattened orders of the latest response, and is created on first use.
     */
    public List<OrderBean> allOrders;

    /**
     * initView reads both values back from these arguments, and a missing isNotPay falls back to
     * false there.
     */
    public static ItineraryListFragment newInstance(String status, boolean isNotPay) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putBoolean("isNotPay", isNotPay);
        ItineraryListFragment fragment = new ItineraryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ItineraryListPresenter createPresenter() {
        return new ItineraryListPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        // The status is appended so instances showing different statuses get distinct tags.
        return ItineraryListFragment.class.getSimpleName() + status;
    }

    @Override
    public void initView(View view, Bundle arguments) {
        status = arguments.getString("status");
        notPay = arguments.getBoolean("isNotPay", false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        orderList = new ArrayList<>();
        adapter = new OrderListAdapter(getContext(), orderList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> onOrderClick(v, position));
        adapter.setOnPriceClickListener((position, shippingOrderId) -> onPriceClick(position, shippingOrderId));
    }

    private void onOrderClick(View v, int position) {
        OrderBean orderBean = adapter.getData().get(position);
        OrderInfoBean orderInfo = orderBean.getOrder_info();
        // 状态为 7 或 -1 时进入行程订单详情页，否则进入订单服务页
        if (status.equals("7") || status.equals("-1")) {
            // 进入行程订单详情页
            MineItineraryDetailActivity.start(getActivity(), orderInfo, orderBean.getMenu_info(),
                    orderBean.getRoute_info(), orderBean.getRoute());
        } else {
            // 进入订单服务页
            startOrderServe(orderInfo.getOrder_id(), orderInfo.getOrder_type());
        }
    }

    /**
     * The parked check runs first, so while parked even a valid id only shows
     * the address tip.
     */
    public final void startOrderServe(String orderId, String orderType) {
        if (AppConfig.isParked()) {
            showToast(R.string.tip_order_address_invalid);
            return;
        }
        if (StringUtils.isEmpty(orderId)) {
            showToast(R.string.tip_order_invalid);
            return;
        }
        OrderServeActivity.startForResult(this, orderId);
    }

    /**
     * The position is unused; only the shipping order id goes to the presenter, and its reply
     * comes back through onChargeTollResult.
     */
    private void onPriceClick(int position, String shippingOrderId) {
        getPresenter().loadChargeToll(shippingOrderId);
    }

    @Override
    public void onItinerariesLoaded(List<ItineraryBean> result) {
        LogUtils.logError("订单列表~~~  " + result.size());
        // The list is cleared on every response, so each page replaces the previous contents of
        // this buffer rather than adding to them.
        if (allOrders == null) allOrders = new ArrayList<>();
        allOrders.clear();
        for (ItineraryBean bean : result) {
            List<OrderBean> list = bean.getList();
            for (OrderBean orderBean : list) {
                // Each order takes its group's date, so two groups of 2 and 3 orders give a flat
                // list of 5, with the first 2 carrying the first group's date.
                orderBean.setDate(bean.getDate());
                allOrders.add(orderBean);
            }
        }
        if (isLoadingMore()) {
            // A failed load-more never reaches this point, so page stays put and the next attempt
            // asks for the same page again.
            page++;
            adapter.loadMore(allOrders);
        } else {
            if (allOrders.isEmpty()) {
                showEmptyState();
                adapter.refresh(allOrders);
            } else {
                adapter.refresh(allOrders);
            }
        }
        // Passes whether this response was empty, for both refresh and load-more.
        finishLoad(allOrders.isEmpty());
    }

    @Override
    public void onChargeTollResult(String shippingOrderId, OrderChargeTollBean data) {
        // Null data comes from the presenter's error path and falls through to the settlement
        // screen. The same happens for any reply whose enter is not 1 or whose disable is 2.
        if (data != null && data.getEnter() == 1 && data.getDisable() != 2)
            OrderChargeTollActivity.startFromFragment(this, shippingOrderId, data);
        else OrderChargeSettlementActivity.start(this, shippingOrderId);
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pages start at 1; load-more requests the next page and bumps the page once it arrives.
        page = 1;
        loadOrders(page);
    }

    @Override
    public void onLoadMore() {
        loadOrders(page + 1);
    }

    public final void loadOrders(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppPrefs.getUid());
        map.put("status", status);
        // The not_pay key is added only when the flag is set; otherwise it is left out rather than
        // sent as 0.
        if (notPay) {
            map.put("not_pay", "1");
        }
        map.put("page", page + "");
        getPresenter().loadItineraries(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with one of these two request codes refreshes the list;
        // startOrderServe launches its screen for a result from this fragment.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 666 || requestCode == 9997)) {
            autoRefresh();
        }
    }
}
