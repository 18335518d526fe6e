/*
 * Lays out the registration page from ProblemBean items, with the item type string choosing one of
 * five layouts. getItemViewType maps the type string to a view type, and getItemLayoutId maps that
 * view type to a layout. convert then fills only the views that layout has. Question rows stop
 * after the title, material rows after the picture, and the rest go on to the content text.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.ProblemBean;

import app.util.ImageLoader;

import java.util.List;

/**
 * Registration page items, laid out by type: "join_type" ways to join (picture, title, text),
 * section titles ("common_problem_title", "material_title"), "common_problem" question rows,
 * registration materials ("material", and "vehicle" for the full-width one: picture and title),
 * and anything else ("condition"…) as title and text.
 */
public class ProblemAdapter extends BaseRecyclerAdapter<ProblemBean> {

    /**
     * Private view type codes. Each code selects one layout in getItemLayoutId, and an empty or
     * unknown type string falls back to TYPE_TEXT.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_JOIN = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_COMMON = 3;
    private static final int TYPE_MATERIAL = 4;

    public ProblemAdapter(Context context, List<ProblemBean> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions keep the base class's view types, so only data rows are
        // mapped by their type string.
        if (isHeaderView(position) || isFooterView(position)) {
            return super.getItemViewType(position);
        }
        String type = getItem(position).getType();
        if (TextUtils.isEmpty(type)) {
            return TYPE_TEXT;
        }
        switch (type) {
            case "join_type":
                return TYPE_JOIN;
            case "common_problem_title":
            case "material_title":
                return TYPE_TITLE;
            case "common_problem":
                return TYPE_COMMON;
            case "material":
            case "vehicle":
                return TYPE_MATERIAL;
            default:
                return TYPE_TEXT;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_JOIN:
                return R.layout.item_problem_join;
            case TYPE_TITLE:
                return R.layout.item_problem_title;
            case TYPE_COMMON:
                return R.layout.item_problem_common;
            case TYPE_MATERIAL:
                return R.layout.item_problem_material;
            default:
                return R.layout.item_problem_text;
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, ProblemBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // convert gets the position within the data, while getItemViewType takes an adapter
        // position, so the header count is added back. With one header, data item 0 is adapter
        // position 1.
        int viewType = getItemViewType(position + headerViews.size());
        if (viewType == TYPE_COMMON) {
            // Question rows show only their title.
            return;
        }
        if (viewType == TYPE_JOIN || viewType == TYPE_MATERIAL) {
            // The picture is hidden when there is no URL and shown again when there is one,
            // because recycled rows keep whatever visibility was set last.
            if (TextUtils.isEmpty(item.getImg())) {
                holder.setVisibility(R.id.iv_img, View.GONE);
            } else {
                holder.setVisibility(R.id.iv_img, View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(getContext(), item.getImg(), holder.getImageView(R.id.iv_img));
            }
            if (viewType == TYPE_MATERIAL) {
                // Material rows have no text, so only join rows continue to the content step.
                return;
            }
        }
        // Title rows, text rows and join rows reach this step, and their content is hidden when
        // empty.
        if (TextUtils.isEmpty(item.getContent())) {
            holder.setVisibility(R.id.tv_content, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
            holder.setText(R.id.tv_content, item.getContent());
        }
    }
}
