/*
 * Binds one AdvertisementBean per row by loading its pic address into the row's iv_image through
 * ImageLoader, with a placeholder. No other field of the item is shown.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AdvertisementBean;

import app.util.ImageLoader;

import java.util.List;

/**
 * Banner pages: one advertisement picture per page, filling the banner.
 */
public class AdvertisementListAdapter extends BaseRecyclerAdapter<AdvertisementBean> {

    public AdvertisementListAdapter(Context context, List<AdvertisementBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_advertisement;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, AdvertisementBean item) {
        // The image view is reused across rows, so each bind loads this item's picture into it
        // again.
        ImageLoader.loadUrlWithPlaceholder(getContext(), item.getPic(), holder.getImageView(R.id.iv_image));
    }
}
