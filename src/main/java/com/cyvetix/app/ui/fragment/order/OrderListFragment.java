/*
 * Lists orders with an optional start and end date filter, lets an order be grabbed and opens the
 * order-serve screen. loadOrders passes the text of the two date views to the presenter, and
 * onOrdersLoaded refreshes or appends the adapter. A button on a status 3 item calls grabOrder,
 * and onGrabResult then opens the granted order or refreshes. initView subscribes to a
 * driving-status bus event that reloads page 1 while visible; onDestroyView cancels it and closes
 * any open date picker. Picking or clearing a date updates the views and calls autoRefresh.
 */
package com.cyvetix.app.ui.fragment.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateFragment;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderGrabbingBean;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.cyvetix.app.ui.adpater.OrderListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import app.util2.AppConfig;
import app.util.ClickUtils;
import util.StringUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import builder.DatePickerBuilder;

import listener.OnDateSelectListener;

import orderlist.OrderListView;

import pickerview.DatePickerView;

public class OrderListFragment extends BaseStateFragment<OrderListPresenter>
        implements OrderListView, OrderListAdapter.OnButtonClickListener, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.tv_date_start)
    TextView tvDateStart;
    @BindView(R.id.tv_date_end)
    TextView tvDateEnd;
    @BindView(R.id.tv_date_clear)
    TextView tvDateClear;
    @BindView(R.id.rl_date)
    View dateRootView; // 日期选择布局

    public List<OrderBean> orderList;
    public OrderListAdapter adapter;
    /**
     * Last page loaded; it is reset to 1 by onRefresh and reloadIfVisible and advanced only in
     * onOrdersLoaded during a load-more.
     */
    public int page = 1;
    /**
     * Kept so dismissDatePicker can close the picker when the view is destroyed.
     */
    public DatePickerView datePicker;

    public static OrderListFragment newInstance() {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    public String getFragmentTag() {
        return OrderListFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view, Bundle arguments) {
        // Paired with cancelDrivingStatus in onDestroyView, because this subscription is not tied
        // to the presenter lifecycle binding.
        getPresenter().subscribeDrivingStatus();
        dateRootView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        orderList = new ArrayList<>();
        adapter = new OrderListAdapter(getContext(), orderList);
        adapter.setOnButtonClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public void onGrabResult(OrderGrabbingBean grabbingBean) {
        // An empty id means no navigation and ends in a refresh. For example, is_details 1 with an
        // empty order id shows no toast and no tip, since the tip needs is_details 0, and just
        // refreshes. A null bean, as sent after a failed grab, also refreshes.
        String orderId = "";
        if (grabbingBean != null) {
            int isDetails = grabbingBean.getIs_details();
            if (!StringUtils.isEmpty(grabbingBean.getOrder_id()) && isDetails == 1) {
                orderId = grabbingBean.getOrder_id();
                showToast(R.string.tip_grab_order_success);
            } else {
                // 有提示即提示提示
                if (!StringUtils.isEmpty(grabbingBean.getTip()) && isDetails == 0) {
                    showMessage(grabbingBean.getTip());
                }
            }
        }
        if (StringUtils.isEmpty(orderId)) {
            onRefresh();
        } else startOrderServe(orderId);
    }

    @Override
    public void onOrdersLoaded(List<OrderBean> result) {
        // page advances only when load-more data arrives, so a failed load-more repeats the same
        // page.
        if (isLoadingMore()) {
            page++;
            adapter.loadMore(result);
        } else {
            if (result != null && result.size() > 0) {
                adapter.refresh(result);
            } else {
                // On an empty or null refresh result the adapter keeps its rows and only the empty
                // text is shown.
                showEmptyText(R.string.empty_result);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The id comes from the tapped row's order_info; a missing id is turned away by
        // startOrderServe.
        String orderId = orderList.get(position).getOrder_info().getOrder_id();
        startOrderServe(orderId);
    }

    @Override
    public void onButtonClick(int position, int status, String buttonName, String orderId) {
        // Only status 3 triggers a grab; any other status is ignored, and the button name is never
        // read.
        if (status == 3) {
            getPresenter().grabOrder(orderId);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadOrders(page);
    }

    @Override
    public void onLoadMore() {
        loadOrders(page + 1);
    }

    public final void loadOrders(int page) {
        // After a clear both views are empty, so empty strings are sent as the date bounds.
        String startDate = tvDateStart.getText().toString().trim();
        String endDate = tvDateEnd.getText().toString().trim();
        // orderSplit is always false here, so the date-filtered order list is requested.
        getPresenter().loadOrders(false, page, startDate, endDate);
    }

    @Override
    public void reloadIfVisible() {
        // Called from the presenter's bus subscription; the reload is skipped unless the view
        // exists and the fragment is visible.
        if (isViewCreated() && isVisible()) {
            page = 1;
            loadOrders(page);
        }
    }

    @Override
    public void onResume() {
        setFullScreen(false);
        super.onResume();
    }

    public final void startOrderServe(String orderId) {
        // Same order of checks as the itinerary list: parked first, then the empty id.
        if (AppConfig.isParked()) {
            showToast(R.string.tip_order_address_invalid);
            return;
        }
        if (StringUtils.isEmpty(orderId)) {
            showToast(R.string.tip_order_invalid);
            return;
        }
        // Unlike the itinerary list this starts a new task and not for a result, so nothing here
        // refreshes when that screen closes.
        OrderServeActivity.startNewTask(getContext(), orderId);
    }

    @Override
    public void onDestroyView() {
        // Cancelling the bus subscription first keeps later events from reaching this view once it
        // is torn down.
        getPresenter().cancelDrivingStatus();
        dismissDatePicker();
        super.onDestroyView();
    }

    @OnClick({R.id.tv_date_start, R.id.tv_date_end, R.id.tv_date_clear})
    public void onClick(View v) {
        // Rapid repeat taps return before any date or filter change.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_date_start:
                // Choosing a new start drops the old end date, so the end range and initial
                // selection then come from the new start.
                tvDateEnd.setText("");
                showDatePicker(true);
                break;
            case R.id.tv_date_end:
                showDatePicker(false);
                break;
            case R.id.tv_date_clear:
                tvDateStart.setText("");
                tvDateEnd.setText("");
                // With both dates gone there is nothing to clear until a date is picked again,
                // which re-enables it.
                tvDateClear.setEnabled(false);
                autoRefresh();
                break;
        }
    }

    /**
     * A fresh picker is built on each call. The start picker's range begins on the first of the
     * month a year back. The end picker's range begins at the chosen start date, or today if none
     * is set. Both ranges end on the last day of the current month next year.
     */
    public final void showDatePicker(final boolean isStart) {
        String startDate = tvDateStart.getText().toString().trim();
        Calendar startCalendar;
        if (isStart) {
            startCalendar = Calendar.getInstance();
            startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) - 1);
            startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            if (StringUtils.isEmpty(startDate)) {
                startCalendar = Calendar.getInstance();
            } else {
                startCalendar = TimeUtils.parseCalendar(startDate, "yyyy-MM-dd");
            }
            String endDate = tvDateEnd.getText().toString().trim();
            if (!StringUtils.isEmpty(endDate)) {
                // For the end picker, startDate now holds the initial selection: the current end
                // date if set, otherwise the start date.
                startDate = endDate;
            }
        }
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // roll changes only the day field and wraps within the month, so day 1 rolled back by one
        // becomes the month's last day, e.g. the 31st in a 31-day month, without moving to the
        // previous month.
        endCalendar.roll(Calendar.DAY_OF_MONTH, -1);

        datePicker = new DatePickerBuilder(getContext(), new OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date, View v) {
                String content = TimeUtils.format(date, "yyyy-MM-dd");
                if (isStart) {
                    tvDateStart.setText(content);
                } else {
                    tvDateEnd.setText(content);
                }
                tvDateClear.setEnabled(true);

                // Any pick re-queries from page 1 with the new bounds.
                autoRefresh();
            }
        }).setDateRange(startCalendar, endCalendar)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCyclic(true).setVisibleCount(5).setLineSpacing(2f).setCenterLabel(true).build();

        // The picker opens on today when no date text applies, otherwise on the parsed date.
        if (StringUtils.isEmpty(startDate)) {
            datePicker.setDate(Calendar.getInstance());
        } else {
            datePicker.setDate(TimeUtils.parseCalendar(startDate, "yyyy-MM-dd"));
        }
        datePicker.show();
    }

    public final void dismissDatePicker() {
        // A picker is dismissed and released only if it is showing; a closed one keeps its
        // reference until the next showDatePicker replaces it.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
            datePicker = null;
        }
    }
}
