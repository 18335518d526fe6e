/*
 * Shows the user's orders in a vertical list, lets the user pick one, and opens the report screen
 * for the first selected order. initViews builds the adapter over an empty orderList, and initData
 * calls refreshData. refreshData resets pageNum to 1 and asks the presenter for that page. The
 * presenter answers through onOrdersLoaded, which appends a later page or replaces the list or
 * shows the empty view. Pull-to-refresh and load-more both report false here.
 */
package com.cyvetix.app.ui.activity.order.selector;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.ui.activity.order.report.OrderReportActivity;
import com.cyvetix.app.ui.activity.order.report.OrderReportListActivity;
import com.cyvetix.app.ui.adpater.OrderListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import selectorcontract.OrderSelectorView;

public class OrderSelectorActivity extends BaseStateActivity<OrderSelectorPresenter> implements OrderSelectorView, BaseRecyclerAdapter.OnItemClickListener {
    public OrderListAdapter adapter;
    public int pageNum = 1;

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initViews() {
        setTitle("选择订单");
        setShowBtnFoot(true);
        setTextRight("报备记录");

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        orderList = new ArrayList<>();
        adapter = new OrderListAdapter(getContext(), orderList, 1);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onOrdersLoaded(List<OrderBean> orderList) {
        // A later page is appended as delivered. Only a first page is tested for null or empty,
        // and such a page switches the screen to the empty view.
        if (isLoadingMore()) {
            adapter.loadMore(orderList);
        } else {
            if (orderList != null && orderList.size() > 0) {
                setHasData(true);
                adapter.refresh(orderList);
            } else {
                setHasData(false);
                showEmptyView();
            }
        }

    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it, e.g. 1 becomes 2. refreshData sets it back
        // to 1.
        pageNum++;
        getPresenter().loadOrderList(pageNum);
    }

    @Override
    public void refreshData() {
        pageNum = 1;
        getPresenter().loadOrderList(pageNum);
    }

    @Override
    public void onClickBtnFoot() {
        // Selection state lives in the adapter. With nothing selected, a toast is shown and the
        // screen stays open. Otherwise only the first selected order's id is passed on, and this
        // screen closes.
        if (adapter.getSelectList().size() == 0) {
            showToast("请选择订单！");
            return;
        }
        OrderReportActivity.startReport(this, adapter.getSelectList().get(0).getOrder_info().getOrder_id());
        finish();
    }

    @Override
    public void onClickTextRight() {
        openActivity(OrderReportListActivity.class);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter decides how the tapped position changes the selection.
        adapter.setSelectList(position);
    }

    @Override
    public OrderSelectorPresenter createPresenter() {
        return new OrderSelectorPresenter(this);
    }


    /**
     * Created empty in initViews and handed to the adapter. The parameter of onOrdersLoaded has
     * the same name and hides this field inside that method.
     */
    public List<OrderBean> orderList;
}
