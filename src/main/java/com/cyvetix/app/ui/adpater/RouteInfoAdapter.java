package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RouteInfoBean;

import java.util.List;

/**
 * Charter route by day: the date, then that day's places joined by " - ".
 */
public class RouteInfoAdapter extends BaseRecyclerAdapter<RouteInfoBean> {

    public RouteInfoAdapter(Context context, List<RouteInfoBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_route_info;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, RouteInfoBean item) {
        holder.setText(R.id.tv_date, item.getPackage_date());
        List<String> attractions = item.getAttractions();
        holder.setText(R.id.tv_attractions, attractions == null ? "" : TextUtils.join(" - ", attractions));
    }
}
