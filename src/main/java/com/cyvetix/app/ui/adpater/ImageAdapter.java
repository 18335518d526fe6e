/*
 * Shows the picked image files and, while there are fewer than maxCount, one extra add cell after
 * them. getItemCount counts that cell, isAddView locates it, and getItemViewType and
 * getItemLayoutId give it its own layout. onBindViewHolder binds it directly, so convert only ever
 * sees real images. Taps go to the single listener: OnCameraClick for the add cell, OnImageClick
 * with a position for an image.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;

import app.util.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Grid of picked local images (file paths). While fewer than maxCount are picked, an add cell
 * follows the images; tapping it asks the screen to take or pick another one, tapping an image
 * asks it to show that image.
 */
public class ImageAdapter extends BaseRecyclerAdapter<String> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    /**
     * With maxCount 3, two paths give 3 rows (two images plus the add cell), and three paths give
     * 3 rows with no add cell.
     */
    private final int maxCount;
    private OnImageItemClickListener onImageItemClickListener;

    public ImageAdapter(Context context, List<String> data, int maxCount) {
        super(context, data);
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return getDataCount() < maxCount ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddView(position)) {
            return TYPE_ADD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == TYPE_ADD) {
            return R.layout.item_image_add;
        }
        return R.layout.item_image;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // The add cell has no data item, so it is handled here and never passed on to the base
        // binding and convert.
        if (isAddView(position)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageItemClickListener != null) {
                        onImageItemClickListener.OnCameraClick();
                    }
                }
            });
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position, String item) {
        // Each item is a file path on the device, wrapped in a File for loading.
        ImageLoader.loadFileWithPlaceholder(getContext(), new File(item), holder.getImageView(R.id.iv_image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageItemClickListener != null) {
                    // The position passed is the raw bind position, which includes any headers.
                    onImageItemClickListener.OnImageClick(position);
                }
            }
        });
    }

    /**
     * The add cell sits right after the last image.
     */
    private boolean isAddView(int position) {
        // With one header and 2 images, the add cell is at position 3.
        return getDataCount() < maxCount && position == headerViews.size() + getDataCount();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    public interface OnImageItemClickListener {
        void OnCameraClick();

        void OnImageClick(int pos);
    }
}
