/*
 * Uses each HomeTopBean's type as the view type, choosing between a text layout and an icon
 * layout. convert fills the title in both. For type 1 it sets the icon. For other types it sets
 * the content and shows the arrow on the last data item only while a listener is set.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.HomeTopBean;

import java.util.List;

/**
 * Home top row. Type 0 items are figures (the value above its title); the last one carries an
 * arrow when an arrow listener is set, which opens the full data. Type 1 items are entry icons
 * with their title.
 */
public class HomeTopAdpater extends BaseRecyclerAdapter<HomeTopBean> {

    private OnArrowClickListener onArrowClickListener;

    public HomeTopAdpater(Context context, List<HomeTopBean> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer rows keep the base class's types; only data rows use the bean's own
        // type.
        if (isHeaderView(position) || isFooterView(position)) {
            return super.getItemViewType(position);
        }
        return getItem(position).getType();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.item_home_top_image;
        }
        // Any type other than 1, not just 0, gets the text layout.
        return R.layout.item_home_top_text;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, HomeTopBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        if (item.getType() == 1) {
            holder.setImageResource(R.id.iv_icon, item.getImageId());
            return;
        }
        holder.setText(R.id.tv_content, item.getContent());
        // position is compared with the data count, so with 4 items only position 3 gets the
        // arrow. The else branch hides the arrow again on recycled rows.
        if (onArrowClickListener != null && position == getDataCount() - 1) {
            holder.setVisibility(R.id.tv_arrow, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_arrow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onArrowClickListener.onArrowClick();
                }
            });
        } else {
            holder.setVisibility(R.id.tv_arrow, View.GONE);
        }
    }

    public void setOnArrowClickListener(OnArrowClickListener onArrowClickListener) {
        this.onArrowClickListener = onArrowClickListener;
    }

    public interface OnArrowClickListener {
        void onArrowClick();
    }
}
