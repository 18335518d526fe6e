/*
 * Shows order labels as TagTextView tags, one per string, each coloured by position.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.widget.myview.TagTextView;

import app.util2.StatusUtil;

import java.util.List;

/**
 * Order labels as tags; the tag colours take turns by position.
 */
public class OrderLabelInfoListAdapter extends BaseRecyclerAdapter<String> {

    public OrderLabelInfoListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_order_label;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, String item) {
        TagTextView tag = (TagTextView) holder.getView(R.id.tv_label);
        // The colour resource comes from StatusUtil for this position, so the same position always
        // gets the same colour whatever the label text is.
        tag.setColor(ContextCompat.getColor(getContext(), StatusUtil.getCycleColorResId(position)));
        tag.setText(item);
    }
}
