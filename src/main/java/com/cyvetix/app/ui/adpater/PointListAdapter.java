/*
 * Binds service point records into item_point_list, each row showing the record's title, its
 * created_at time and its points.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.ServicePointsItemBean;

import java.util.List;

/**
 * Service point records: what the points were for, when, and the points as given.
 */
public class PointListAdapter extends BaseRecyclerAdapter<ServicePointsItemBean> {

    public PointListAdapter(Context context, List<ServicePointsItemBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_point_list;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, ServicePointsItemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getCreated_at());
        holder.setText(R.id.tv_points, item.getPoints());
    }
}
