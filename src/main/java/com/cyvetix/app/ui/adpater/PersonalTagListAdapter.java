/*
 * Shows personal tags as TagTextViews, each coloured and labelled directly from its
 * PersonalTagBean.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.PersonalBean;
import com.cyvetix.app.widget.myview.TagTextView;

import java.util.List;

public class PersonalTagListAdapter extends BaseRecyclerAdapter<PersonalBean.PersonalTagBean> {
    public PersonalTagListAdapter(Context context, List<PersonalBean.PersonalTagBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.f_personal_tag_item_layout2;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, PersonalBean.PersonalTagBean item) {
        TagTextView tag = (TagTextView) holder.getView(R.id.item);
        // The colour value goes to setColor as stored on the bean, with no resource lookup. The
        // OrderListAdapter tags instead go through StatusUtil.
        tag.setColor(item.getColor());
        tag.setText(item.getValue());
    }
}
