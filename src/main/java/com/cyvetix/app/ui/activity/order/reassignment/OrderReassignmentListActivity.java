/*
 * Shows the current user's order reassignment records as a paged list, and opens a record's detail
 * when its row is tapped. initView builds the list and its adapter, and initData starts the first
 * refresh. The presenter's results come back through showReassignmentList and showDetail. The page
 * field is the only paging state: refresh sets it to 1, load-more asks for page + 1, and page
 * advances only when that page's rows arrive.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.OrderReassignmentBean;
import com.cyvetix.app.bean.OrderReassignmentDetailBean;
import com.cyvetix.app.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.reassign.ReassignmentListView;

public class OrderReassignmentListActivity extends BaseStateActivity<OrderReassignmentListPresenter>
        implements ReassignmentListView, BaseRecyclerAdapter.OnItemClickListener {

    public int page = 1;
    public List<OrderReassignmentBean> items;
    public OrderReassignmentAdapter adapter;

    /**
     * Fills one item_order_record row per record: the order id, the type name read from the nested
     * reassignment-type object, the amount with a yuan sign in front, and the creation time.
     */
    public class OrderReassignmentAdapter extends BaseRecyclerAdapter<OrderReassignmentBean> {

        public OrderReassignmentAdapter(Context context, List<OrderReassignmentBean> items) {
            super(context, items);
        }

        @Override
        public int getItemLayoutId(int itemType) {
            return R.layout.item_order_record;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, OrderReassignmentBean bean) {
            holder.setText(R.id.tv_order_id, bean.getOrder_id());
            holder.setText(R.id.tv_record_type, bean.getGet_reassignment_type_name().getName());
            holder.setText(R.id.tv_price, "¥" + bean.getMoney());
            holder.setText(R.id.tv_date, bean.getCreated_at());
        }
    }

    @Override
    public OrderReassignmentListPresenter createPresenter() {
        return new OrderReassignmentListPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("改派记录");
        setLeftIconVisible(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        items = new ArrayList<>();
        adapter = new OrderReassignmentAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onLoadMore() {
        // The next page is requested; the page number moves forward once its rows arrive, and
        // onRefresh sets it back to 1. Pages are 1-based, 10 rows each.
        getPresenter().loadList(page + 1);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPresenter().loadList(page);
    }

    @Override
    public void initData() {
        // The first load goes through onRefresh, so it always starts from page 1.
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Looks the row up in the list that was given to the adapter in initView. The record id is
        // turned into a string because loadDetail takes a String.
        OrderReassignmentBean item = items.get(position);
        getPresenter().loadDetail(item.getId()+"");
    }

    @Override
    public void showReassignmentList(List<OrderReassignmentBean> items) {
        // isLoadMore comes from the base activity and decides whether this response is appended or
        // replaces the list. The parameter hides the items field, and that field is not reassigned
        // here.
        if (isLoadMore()) {
            // Advancing here, rather than in onLoadMore, keeps page at the last page that actually
            // arrived.
            page++;
            adapter.loadMore(items);
        } else {
            // On refresh, a null or empty result shows the empty view instead of passing it to the
            // adapter.
            if (items == null || items.size() <= 0) {
                showEmptyView();
            } else {
                adapter.refresh(items);
            }
        }
    }

    @Override
    public void showDetail(OrderReassignmentDetailBean bean) {
        // A null detail opens nothing.
        if(bean !=null){
            OrderReassignmentDetailActivity.start(this, bean);
        }
    }
}
