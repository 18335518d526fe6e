/*
 * Binds the top three entries of a ranking into item_rank_top. The label comes from the position,
 * and the prefix on the value comes from the status fixed when the adapter is built.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RankBean;

import java.util.List;

/**
 * The first three of a ranking, side by side: "NO.n", name and value. status 1 is the monthly
 * ranking, any other the overall one; it names the value.
 */
public class RankTopAdapter extends BaseRecyclerAdapter<RankBean> {

    private final int status;

    public RankTopAdapter(Context context, int status, List<RankBean> data) {
        super(context, data);
        this.status = status;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_rank_top;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, RankBean item) {
        // The label counts from 1, so position 0 shows "NO.1" and position 2 shows "NO.3".
        holder.setText(R.id.tv_rank, "NO." + (position + 1));
        holder.setText(R.id.tv_name, item.getName());
        // Status 1 adds the prefix "本月：" (this month); any other status adds "累计：" (total).
        holder.setText(R.id.tv_value, (status == 1 ? "本月：" : "累计：") + item.getValue());
    }
}
