/*
 * Fills a route card: it shows the route's description in a MarkTextView, lists each route day's
 * date in one RecyclerView and that day's attractions in another. bindRouteData rebuilds dateList
 * from the data, creates or reuses the two inner adapters and highlights the row whose date
 * matches today. A date click goes to onDateSelected, which moves the highlight and swaps the
 * attraction list. The adapters and dateList live on across calls, so a rebind reuses them instead
 * of attaching new adapters.
 */
package com.cyvetix.app.ui.activity.order.assist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RouteBean;
import com.cyvetix.app.bean.RouteInfoBean;
import com.cyvetix.app.widget.myview.MarkTextView;

import app.util.AppUtils;
import util.StringUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线辅助类 - 处理路线下拉展示的逻辑
 */
public class SpinnerAssist {

    /**
     * The same instance is handed to dateAdapter on the first bind and is afterwards cleared and
     * refilled in place, never reassigned.
     */
    public List<String> dateList;
    public DateSpinnerAdapter dateAdapter;
    public NodeAddressAdapter nodeAddressAdapter;

    public void bindRouteData(
            List<RouteInfoBean> dataList,
            RecyclerView rvDate,
            RecyclerView rvNode,
            MarkTextView tvNote,
            RouteBean route,
            Context context
    ) {
        // ---------- 路线提示说明 ----------
        if (route != null) {
            if (!StringUtils.isEmpty(route.getDescription())) {
                tvNote.setTextContent(route.getDescription());
                tvNote.setVisibility(View.VISIBLE);
            } else {
                tvNote.setVisibility(View.GONE);
            }
        } else {
            tvNote.setVisibility(View.GONE);
        }

        // With no days both lists are hidden and the adapters keep their earlier content; the note
        // above has already been updated.
        if (dataList == null || dataList.isEmpty()) {
            rvDate.setVisibility(View.GONE);
            rvNode.setVisibility(View.GONE);
            return;
        }
        rvDate.setVisibility(View.VISIBLE);
        rvNode.setVisibility(View.VISIBLE);

        // ---------- 日期下拉 ----------
        int todayIndex = 0;
        if (dateList == null) {
            dateList = new ArrayList<>();
        } else {
            dateList.clear();
        }
        int index = 0;
        // Compared with each package_date by exact string equality, so dates must use the same
        // MM月dd日 form. With no match todayIndex stays 0, and if several entries match the last one
        // wins because the loop keeps overwriting it. Example: dates [05月01日, 05月02日] with today
        // 05月02日 gives todayIndex 1.
        String todayMonth = TimeUtils.format("MM月dd日");
        for (RouteInfoBean item : dataList) {
            // 找到今天的索引
            if (item.getPackage_date().equals(todayMonth)) {
                todayIndex = index;
            }
            index++;
            dateList.add(item.getPackage_date());
        }

        if (dateAdapter == null) {
            // The starting highlight is passed in here; a later bind sets it back to today below.
            dateAdapter = new DateSpinnerAdapter(context, dateList, todayIndex);
            rvDate.setAdapter(dateAdapter);
        } else {
            dateAdapter.selectedIndex = todayIndex;
            dateAdapter.notifyDataSetChanged();
        }

        // Created empty; its rows come only from the refresh calls below and in onDateSelected.
        if (nodeAddressAdapter == null) {
            nodeAddressAdapter = new NodeAddressAdapter(context, null);
            rvNode.setAdapter(nodeAddressAdapter);
        }

        // 点击事件
        dateAdapter.setOnItemClickListener((View v, int pos) -> {
            onDateSelected(dataList, rvDate, v, pos);
        });

        // todayIndex is a valid index here because it is either 0 or a position found in the
        // non-empty dataList.
        List<String> dateNodeList = dataList.get(todayIndex).getAttractions();
        nodeAddressAdapter.refresh(dateNodeList);
    }

    /**
     * pos indexes both dateList and dataList, which are built in the same order. Clicking the date
     * that is already highlighted does nothing.
     */
    private void onDateSelected(List<RouteInfoBean> dataList, RecyclerView rvDate, View v, int pos) {
        int old = dateAdapter.selectedIndex;

        if (pos != old) {
            dateAdapter.selectedIndex = pos;
            // Redraws every row because both the old and the new highlighted rows change
            // background and colour.
            dateAdapter.notifyDataSetChanged();
            // 点击下拉更新数据
            nodeAddressAdapter.refresh(dataList.get(pos).getAttractions());
            // 点击下拉滚动到对应位置
            rvDate.scrollToPosition(pos);
        }

    }

    /**
     * 日期选择器
     */
    public class DateSpinnerAdapter extends BaseRecyclerAdapter<String> {

        /**
         * Position of the highlighted date; convert reads it for every row, so changing it needs a
         * notify to show.
         */
        public int selectedIndex = 0;

        public DateSpinnerAdapter(Context context, List<String> list, int defaultIndex) {
            super(context, list);
            this.selectedIndex = defaultIndex;
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_date_spinner;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, String str) {
            TextView tv = holder.getView(R.id.date_item_text);
            tv.setText(str);
            // Picks a background by position so the rows read as one segmented strip: first, last
            // and middle shapes, each with a selected variant. A list of one item always gets the
            // single shape, even when selected, while its text colour still follows selectedIndex.
            if (getDataCount() > 1) {
                if (position == 0) {
                    tv.setBackgroundResource(selectedIndex == position
                            ? R.drawable.date_item_first_selected : R.drawable.date_item_first);
                } else if (position == getDataCount() - 1) {
                    tv.setBackgroundResource(selectedIndex == position
                            ? R.drawable.date_item_last_selected : R.drawable.date_item_last);
                } else {
                    tv.setBackgroundResource(selectedIndex == position
                            ? R.drawable.date_item_middle_selected : R.drawable.date_item_middle);
                }
            } else {
                tv.setBackgroundResource(R.drawable.date_item_single);
            }
            tv.setTextColor(selectedIndex == position
                    ? getContext().getColor(R.color.light_bar)
                    : getContext().getColor(R.color.color_333333));
        }
    }

    /**
     * 节点地址
     */
    public class NodeAddressAdapter extends BaseRecyclerAdapter<String> {

        public NodeAddressAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_node_address;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, String item) {
            holder.setText(R.id.node_address_text, item);
            // Each bind sets a fresh listener capturing this row's address, so a recycled view
            // copies the address it currently shows.
            holder.setOnClickListener(R.id.node_address_copy, v -> copyAddress(item, v));
        }

        private void copyAddress(String item, View v) {
            AppUtils.copyToClipboard(getContext(), item);
        }
    }

}
