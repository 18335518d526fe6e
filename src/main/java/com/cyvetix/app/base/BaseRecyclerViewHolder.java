/*
 * Wraps one row's view and caches findViewById results per id in a SparseArray; the typed getters
 * and setters all go through getView. The setters assume the id exists in the row and belongs to a
 * view of the needed type.
 */
package com.cyvetix.app.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for BaseRecyclerAdapter items. Views are looked up by id once and then kept, so convert
 * can ask for the same id on every bind.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps ids to views, filled lazily and limited to this holder's item view.
     */
    public SparseArray<View> views;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * The view with this id inside the item, or null when the item has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A missing id is stored as null, which reads back as absent, so it is searched for again
        // on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException where the
        // result is used.
        return (T) view;
    }

    public <T extends View> T findView(@IdRes int viewId) {
        return getView(viewId);
    }

    public TextView getTextView(@IdRes int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(@IdRes int viewId) {
        return getView(viewId);
    }

    public Button getButton(@IdRes int viewId) {
        return getView(viewId);
    }

    public void setText(@IdRes int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        // textView is null when the id is absent, so the id must be in the row's layout.
        textView.setText(text);
    }

    /**
     * visibility is View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibility(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    public void setBackgroundResource(@IdRes int viewId, @DrawableRes int resId) {
        getView(viewId).setBackgroundResource(resId);
    }
}
