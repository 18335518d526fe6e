/*
 * Binds notice and message rows from NoticeBean into one layout. Each bind works out the summary
 * text and sets the visibility of the summary and of the unread dot. The screens that own the list
 * change is_read and then ask for the row to be bound again.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.NoticeBean;

import java.util.List;

/**
 * Notices and messages: title, time and a summary line (the subtitle, or the content when there
 * is no subtitle). is_read 0 shows the red unread dot; the lists set is_read to 1 on a tap and
 * rebind the row.
 */
public class NoticeListAdapter extends BaseRecyclerAdapter<NoticeBean> {

    public NoticeListAdapter(Context context, List<NoticeBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_notice_list;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, NoticeBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getCreated_at());
        // An empty subtitle falls back to the content. For example, subtitle "" with content "Fare
        // adjusted" shows "Fare adjusted". The row is hidden only when both are empty.
        String summary = TextUtils.isEmpty(item.getSubtitle()) ? item.getContent() : item.getSubtitle();
        if (TextUtils.isEmpty(summary)) {
            holder.setVisibility(R.id.tv_content, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
            holder.setText(R.id.tv_content, summary);
        }
        // Only an is_read of exactly 0 shows the dot; any other value, 1 included, hides it.
        holder.setVisibility(R.id.view_red, item.getIs_read() == 0 ? View.VISIBLE : View.GONE);
    }
}
