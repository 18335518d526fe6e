/*
 * Binds HomeRemindBean title and content to each row and hides the content line when it is empty.
 * No click handling is set here.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.HomeRemindBean;

import java.util.List;

/**
 * Home reminders: a title and, when there is one, a content line. The whole row is the click
 * target; what a tap does depends on the reminder's type and is decided by the home page.
 */
public class HomeRemindAdapter extends BaseRecyclerAdapter<HomeRemindBean> {

    public HomeRemindAdapter(Context context, List<HomeRemindBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_remind;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, HomeRemindBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Visibility is set in both branches because rows are recycled. Without that, a row hidden
        // for an empty reminder would stay hidden for the next reminder that has content.
        if (TextUtils.isEmpty(item.getContent())) {
            holder.setVisibility(R.id.tv_content, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
            holder.setText(R.id.tv_content, item.getContent());
        }
    }
}
