/*
 * Lists rental locations with name, description and a line joining distance and address. Taps on
 * each row's navigation button go to an optional listener by position.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RentalCarBean;

import java.util.List;

public class PoiRentalAdapter extends BaseRecyclerAdapter<RentalCarBean> {
    public PoiRentalAdapter(Context context, List<RentalCarBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.f_poi_item_layout3;
    }

    private OnNaviClickListener onNaviClickListener;

    public void setOnNaviClickListener(OnNaviClickListener onNaviClickListener) {
        this.onNaviClickListener = onNaviClickListener;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position, RentalCarBean item) {
        holder.setText(R.id.poi_rental_name, item.getName());
        holder.setText(R.id.describe, item.getDescribe());
        // Distance and address are joined with " | ", so "1.2km" and "Main St" give "1.2km | Main
        // St".
        holder.setText(R.id.poi_rental_address, item.getDistance() + " | " + item.getAddress());
        // The position is captured at bind time; with no listener set, the tap does nothing.
        holder.setOnClickListener(R.id.navi, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onNaviClickListener != null) {
                    onNaviClickListener.onNaviClick(position);
                }
            }
        });
    }

    public interface OnNaviClickListener {
        void onNaviClick(int pos);
    }
}
