/*
 * Binds ranking rows below or beside the top three. The rank number comes from the position and
 * the fromFour flag, and the value prefix comes from status, which is fixed when the adapter is
 * built.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RankBean;

import java.util.List;

/**
 * Ranking rows: rank, name and value. Ranks count from 1, or from 4 when the first three are
 * shown apart (setFromFour). status 1 is the monthly ranking, any other the overall one; it
 * names the value.
 */
public class RankListAdapter extends BaseRecyclerAdapter<RankBean> {

    private final int status;
    /**
     * Starts false, so ranks start at 1 unless setFromFour(true) is called.
     */
    private boolean fromFour;

    public RankListAdapter(Context context, int status, List<RankBean> data) {
        super(context, data);
        this.status = status;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_rank_list;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, RankBean item) {
        // Example: with fromFour set, position 0 shows rank 4; without it, position 0 shows rank
        // 1.
        int rank = fromFour ? position + 4 : position + 1;
        holder.setText(R.id.tv_rank, String.valueOf(rank));
        holder.setText(R.id.tv_name, item.getName());
        // Status 1 adds the prefix "本月：" (this month); any other status adds "累计：" (total).
        holder.setText(R.id.tv_value, (status == 1 ? "本月：" : "累计：") + item.getValue());
    }

    public void setFromFour(boolean fromFour) {
        // Does not notify the adapter, so set it before the data is shown or refresh the list
        // afterwards.
        this.fromFour = fromFour;
    }
}
