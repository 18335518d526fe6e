/*
 * Binds price sections. Each OrderPriceInfoBean shows an optional title tag and subtitle, and its
 * item list is drawn by a nested vertical RecyclerView through OrderPriceInfoItemAdapter. An empty
 * title, subtitle or item list is hidden rather than left blank.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.OrderPriceInfoBean;
import com.cyvetix.app.bean.OrderPriceInfoItemBean;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.myview.TagTextView;

import util.StringUtils;

import java.util.List;

public class OrderPriceInfoAdapter extends BaseRecyclerAdapter<OrderPriceInfoBean> {
    public OrderPriceInfoAdapter(Context context, List<OrderPriceInfoBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.f_order_price_info_item_layout;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, OrderPriceInfoBean item) {
        TagTextView title = (TagTextView) holder.getView(R.id.price_info_title);
        TextView subtitle = holder.getTextView(R.id.price_info_subtitle);

        RecyclerView list = (RecyclerView) holder.getView(R.id.list);

        String strTitle = item.getTitle();
        if (StringUtils.isEmpty(strTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(strTitle);
        }

        String strSubTitle = item.getSubTitle();
        if (StringUtils.isEmpty(strSubTitle)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(strSubTitle);
        }

        List<OrderPriceInfoItemBean> listData = item.getList();

        // A null list and an empty list are treated alike and hide the nested view.
        if (listData == null || listData.size() <= 0) {
            list.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            // A new vertical layout manager and item adapter are set on every bind. Nested
            // scrolling is turned off so the inner list does not take part in the outer list's
            // scrolling.
            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            list.setNestedScrollingEnabled(false);
            // The divider is added only while the list has no decoration. Recycled views keep
            // theirs, so adding one on every bind would stack an extra divider each time.
            if (list.getItemDecorationCount() == 0) {
                list.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider
                        , true, true, true, false));
            }
            list.setAdapter(new OrderPriceInfoItemAdapter(getContext(), listData));
        }
    }
}
