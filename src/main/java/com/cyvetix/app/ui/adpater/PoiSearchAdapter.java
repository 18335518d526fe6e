/*
 * Shows place search results, putting each RentalCarBean's name, address and distance into three
 * separate text views with no click handling of its own.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RentalCarBean;

import java.util.List;

public class PoiSearchAdapter extends BaseRecyclerAdapter<RentalCarBean> {
    public PoiSearchAdapter(Context context, List<RentalCarBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.f_poi_item_layout4;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, RentalCarBean item) {
        holder.setText(R.id.poi_search_name, item.getName());
        holder.setText(R.id.poi_search_address, item.getAddress());
        // Distance is shown as the bean gives it, in its own view, rather than joined to the
        // address as in PoiRentalAdapter.
        holder.setText(R.id.distance, item.getDistance());
    }
}
