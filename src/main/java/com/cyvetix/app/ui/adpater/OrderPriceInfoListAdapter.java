/*
 * Draws an order's price entries with two layouts, chosen per row by the entry's mode. Mode 0 uses
 * a plain title, and any other mode uses a coloured tag title. Both show the price after a yen
 * sign and an optional toll tip.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.OrderPriceInfoItemBean;
import com.cyvetix.app.widget.myview.TagTextView;

import util.StringUtils;
import app.util2.StatusUtil;

import java.util.List;

public class OrderPriceInfoListAdapter extends BaseRecyclerAdapter<OrderPriceInfoItemBean> {
    public OrderPriceInfoListAdapter(Context context, List<OrderPriceInfoItemBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Only 0 maps to the plain layout; every other mode value shares the tag layout.
        if (viewType == 0) {
            return R.layout.f_order_price_info_item0_layout;
        } else {
            return R.layout.f_order_price_info_item1_layout;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getData().get(position).getMode();
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, OrderPriceInfoItemBean item) {
        holder.setText(R.id.price, "¥" + item.getPrice());

        String tollTip = item.getEstimated_tolls_tip();
        if (StringUtils.isEmpty(tollTip)) {
            holder.setVisibility(R.id.toll, View.GONE);
        } else {
            holder.setVisibility(R.id.toll, View.VISIBLE);
            holder.setText(R.id.toll, tollTip);
        }

        // The branch follows the same mode as the layout, so each branch finds only the title view
        // its layout contains.
        if (getItemViewType(position) == 0) {
            holder.getTextView(R.id.price_info_list_title).setText(item.getTitle());
        } else {
            TagTextView title = (TagTextView) holder.getView(R.id.price_info_list_tag_title);
            title.setText(item.getTitle());
            // The tag colour comes from StatusUtil's tier colour for the entry's status.
            title.setColor(getContext().getResources().getColor(StatusUtil.getTierColorResId(item.getStatus())));

            // Only the first row shows the separator. Later rows make the placeholder INVISIBLE
            // rather than GONE, so it still keeps its space in the layout.
            holder.setVisibility(R.id.separator, position == 0 ? View.VISIBLE : View.GONE);
            holder.setVisibility(R.id.placeholder, position == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
