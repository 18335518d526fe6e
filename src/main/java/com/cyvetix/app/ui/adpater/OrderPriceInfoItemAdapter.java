/*
 * Binds one price line: a title and a value, each hidden when empty. The value is the price, with
 * the unit appended directly when there is one.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.OrderPriceInfoItemBean;

import util.StringUtils;

import java.util.List;

public class OrderPriceInfoItemAdapter extends BaseRecyclerAdapter<OrderPriceInfoItemBean> {
    public OrderPriceInfoItemAdapter(Context context, List<OrderPriceInfoItemBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.f_order_price_info_item2_layout;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, OrderPriceInfoItemBean item) {
        TextView title = holder.getTextView(R.id.price_info_item_title);
        TextView value = holder.getTextView(R.id.value);

        String strTitle = item.getTitle();
        if (StringUtils.isEmpty(strTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(strTitle);
        }

        // The unit is joined with no space, so price "12.5" and unit "km" give "12.5km". An empty
        // price hides the value even when a unit exists.
        String strValue = item.getPrice();
        if (StringUtils.isEmpty(strValue)) {
            value.setVisibility(View.GONE);
        } else {
            value.setVisibility(View.VISIBLE);

            String unit = item.getUnit();
            if (StringUtils.isEmpty(unit)) {
                value.setText(strValue);
            } else {
                value.setText(strValue + unit);
            }
        }
    }
}
