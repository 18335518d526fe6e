/*
 * Draws one page dot per start point of the car-pool orders; only the number of points matters,
 * not their coordinates. currentPos picks the one dot drawn in the orange colour, and
 * setCurrentPos moves it.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.LatLonPoint;
import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;

import java.util.List;

/**
 * Page dots for the car-pool order cards, one per order (its start point); the dot of the card
 * on screen is highlighted.
 */
public class OrderIndicatorAdapter extends BaseRecyclerAdapter<LatLonPoint> {

    /**
     * Starts at 0, so the first dot is highlighted until setCurrentPos is called.
     */
    private int currentPos;

    public OrderIndicatorAdapter(Context context, List<LatLonPoint> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_order_indicator;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, LatLonPoint item) {
        int colorResId = position == currentPos ? R.color.orange_middle : R.color.gray_text;
        // Every dot gets its colour on every bind, so a recycled dot never keeps an old highlight.
        holder.getView(R.id.view_indicator).setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        // Rebinds all dots so that the dot which was highlighted before turns back to the grey
        // colour.
        notifyDataSetChanged();
    }
}
