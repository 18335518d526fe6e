/*
 * Maps adapter positions onto three consecutive blocks, headers, then data, then footers, and
 * routes each position through getItemViewType, onCreateViewHolder and onBindViewHolder. Header
 * and footer views come back as holders directly through negative view types, while data rows
 * inflate the subclass's layout and are filled by convert. Every mutator changes the shared list
 * and then calls notifyDataSetChanged, so all rows are bound again after each change.
 */
package com.cyvetix.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. Subclasses give the item layout for a view type and fill each
 * item in convert. The list passed in is the one the adapter shows and changes, so a caller that
 * keeps it sees refresh, loadMore, add and delete.
 * Header and footer views, if added, sit before and after the data: adapter positions then differ
 * from data positions (see getDataPosition), while convert and item clicks get data positions.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /**
     * View types of headers and footers: these bases plus the index, kept clear of item types.
     */
    public static final int TYPE_HEADER = -10000;
    /**
     * Worked example with 2 headers, 5 items and 1 footer: positions 0 and 1 get types -10000 and
     * -9999, positions 2 to 6 are items, and position 7 gets -20000 + 7 - 2 - 5 = -20000. Subclass
     * item types must stay outside these two ranges, since onCreateViewHolder checks them first.
     */
    public static final int TYPE_FOOTER = -20000;

    public Context context;
    public List<T> data;
    public OnItemClickListener onItemClickListener;
    public List<View> headerViews = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list is replaced by a new empty one, so data is never null.
        this.data = data != null ? data : new ArrayList<T>();
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    /**
     * position is the data position of item.
     */
    public abstract void convert(BaseRecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Turns the type back into an index: -9999 - (-10000) = 1 picks the second header view.
        // The header or footer View itself becomes the holder's item view.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            return new BaseRecyclerViewHolder(headerViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new BaseRecyclerViewHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        // Any other type is an item; its layout is inflated against parent without attaching, as
        // RecyclerView requires.
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return new BaseRecyclerViewHolder(itemView);
    }

    /**
     * Headers and footers are shown as added. An item gets the click listener, if one is set, with
     * its data position, then convert.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // Captured as final for the listener; because every change binds all rows again, the
        // captured position stays current.
        final int dataPosition = getDataPosition(position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, dataPosition);
                }
            });
        }
        convert(holder, dataPosition, data.get(dataPosition));
    }

    @Override
    public int getItemCount() {
        // With the example above, this is 2 + 5 + 1 = 8.
        return headerViews.size() + data.size() + footerViews.size();
    }

    /**
     * Items have type 0 unless a subclass says otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooterView(position)) {
            // Subtracting the header and data counts gives the footer's own index, starting at 0.
            return TYPE_FOOTER + position - headerViews.size() - data.size();
        }
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * The item at an adapter position.
     */
    public T getItem(int position) {
        // Takes an adapter position, not a data position: with 2 headers, position 3 returns
        // data.get(1).
        return data.get(getDataPosition(position));
    }

    public int getDataPosition(int position) {
        return position - headerViews.size();
    }

    public boolean isHeaderView(int position) {
        return position < headerViews.size();
    }

    public boolean isFooterView(int position) {
        // With no footers, no position counts as a footer, even one past the end of the data.
        return !footerViews.isEmpty() && position >= headerViews.size() + data.size();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * Replaces the data with list; null leaves the adapter empty.
     */
    public void refresh(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null adds nothing.
     */
    public void loadMore(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        data.add(position, item);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Does not notify, so rows already bound keep their click setup until they are bound
        // again.
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
