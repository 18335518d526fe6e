/*
 * Binds the personal-centre menu grid, one cell per AdapterBean, with every cell using the same
 * item_mine layout.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AdapterBean;

import java.util.List;

/**
 * Menu grid of the personal centre: an icon above its title.
 */
public class MineAdater extends BaseRecyclerAdapter<AdapterBean> {

    public MineAdater(Context context, List<AdapterBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_mine;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, AdapterBean item) {
        holder.setImageResource(R.id.iv_icon, item.getImageId());
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
