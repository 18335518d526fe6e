/*
 * Binds reward campaign rows into item_reward_list, each showing the campaign title and an
 * optional content line. Opening a campaign's detail is left to the list screens.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.RewardBean;

import java.util.List;

/**
 * Reward campaigns: title and, when there is one, a content line. A tap opens the detail that
 * fits the campaign's type, as the list screens decide.
 */
public class RewardListAdapter extends BaseRecyclerAdapter<RewardBean> {

    public RewardListAdapter(Context context, List<RewardBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_reward_list;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, RewardBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        if (TextUtils.isEmpty(item.getContent())) {
            holder.setVisibility(R.id.tv_content, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
            holder.setText(R.id.tv_content, item.getContent());
        }
    }
}
