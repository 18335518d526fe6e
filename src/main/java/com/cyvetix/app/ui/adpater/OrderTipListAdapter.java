/*
 * Shows a list of tip messages, each with a delete control that hands the row's position to the
 * base adapter's delete.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;

import app.listener.NoRepeatClickListener;

import java.util.List;

public class OrderTipListAdapter extends BaseRecyclerAdapter<String> {
    public OrderTipListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.o_order_tip_item_layout;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position, String item) {
        holder.setText(R.id.message,item);
        // The click passes the position captured when this row was bound, not one looked up at tap
        // time.
        holder.setOnClickListener(R.id.delete, new NoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                delete(position);
            }
        });

    }
}
