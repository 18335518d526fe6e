/*
 * Lists the orders for one activity id taken from the launching intent. initView sets up a
 * vertical list with dividers over an adapter; initData reads the id and asks the presenter to
 * load. The presenter calls back into showOrders, which either refreshes the adapter or shows the
 * empty state. onRetry repeats the load with the stored id.
 */
package com.cyvetix.app.ui.activity.mine.reward.order;

import ordercontract.OrderListView;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.ui.adpater.OrderListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardOrderListActivity extends BaseStateActivity<RewardOrderListPresenter> implements OrderListView {

    public OrderListAdapter orderAdapter;
    /**
     * The same list instance is handed to the adapter in initView.
     */
    public List<OrderBean> orders;

    public String activityId;

    /**
     * The only way the id reaches this screen; it is stored under the "activity_id" extra that
     * initData reads.
     */
    public static void start(Activity from, String activityId) {
        Intent intent = new Intent(from, RewardOrderListActivity.class);
        intent.putExtra("activity_id", activityId);
        from.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activity_id");
        // A missing or empty id closes the screen before any request is made.
        if (StringUtils.isEmpty(activityId)) {
            finish();
        } else {
            getPresenter().loadOrders(activityId);
        }
    }

    @Override
    public void initView() {
        setTitle("订单记录");
        setLeftIconVisible(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        orders = new ArrayList<>();

        orderAdapter = new OrderListAdapter(getContext(), orders);
        recyclerView.setAdapter(orderAdapter);
    }

    /**
     * Relies on orderAdapter from initView being set before a response arrives.
     */
    @Override
    public void showOrders(List<OrderBean> list) {
        // Both a null list and a list of size zero fall through to showEmpty.
        if (list != null && list.size() > 0) {
            orderAdapter.refresh(list);
        } else {
            showEmpty();
        }
    }

    @Override
    public boolean isEmptyStateEnabled() {
        return false;
    }

    @Override
    public void onRetry() {
        getPresenter().loadOrders(activityId);
    }

    @Override
    public RewardOrderListPresenter createPresenter() {
        return new RewardOrderListPresenter(this);
    }
}
