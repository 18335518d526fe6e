/*
 * Driving-data screen. The presenter loads a list of DriveDataBean groups, and showDriveData
 * either feeds the list to the outer adapter or shows the empty state. Each outer row holds a
 * title, an optional subtitle and its own nested three-column grid. The nested adapter picks a
 * plain cell or a progress-bar cell by each item's type, and type 1 cells fill a whole grid row.
 * onRetry reloads through the same presenter call, and load-more is switched off.
 */
package com.cyvetix.app.ui.activity.mine.home;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.DriveDataBean;

import app.drive.IDriveDataView;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶数据
 */
public class DriveDataActivity extends BaseStateActivity<DriveDataPresenter> implements IDriveDataView {

    /**
     * Starts empty and is handed to the adapter; rows appear only after refresh is called with
     * server data.
     */
    public List<DriveDataBean> dataList;
    public DriveDataAdapter adapter;

    @Override
    public void initView() {
        setTitle(R.string.drive_data);
        setLeftIconVisible(true);

        // recyclerView is not declared in this class, so it comes from BaseStateActivity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        dataList = new ArrayList<>();
        adapter = new DriveDataAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getPresenter().loadDriveData();
    }

    @Override
    public void showDriveData(List<DriveDataBean> listBeans) {
        // Null and empty results both end in the empty state; the adapter is refreshed only when
        // there is at least one group.
        if (listBeans != null && listBeans.size() > 0) {
            adapter.refresh(listBeans);
        } else {
            showEmpty();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onRetry() {
        getPresenter().loadDriveData();
    }

    @Override
    public DriveDataPresenter createPresenter() {
        return new DriveDataPresenter(this);
    }

    public class DriveDataAdapter extends BaseRecyclerAdapter<DriveDataBean> {

        public DriveDataAdapter(Context context, List<DriveDataBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_drive_data;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position,
                            DriveDataBean item) {
            holder.setText(R.id.tv_drive_title, item.getTitle());
            holder.setText(R.id.tv_drive_rest, item.getSubtitle());
            // The subtitle view is hidden when its text is null or empty, so a group without a
            // subtitle takes no space for it.
            int gone = StringUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE;
            holder.setVisibility(R.id.tv_drive_rest, gone);

            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.drive_recycler_view);
            // A fresh grid manager and adapter are built on every bind, so a recycled row never
            // keeps the previous group's items.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
            // Type 1 items take all 3 spans and other items take one. For example, types 0,0,0,1,0
            // lay out as three cells, then a full-width cell, then a single cell on a new row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // position here is the index in the inner list, and the lookup reads item, the
                    // group captured in this bind.
                    DriveDataBean.DriveDataItemBean itemBean = item.getList().get(position);
                    if (itemBean.getType() == 1) {//合并单元格
                        return gridLayoutManager.getSpanCount();
                    } else
                        return 1;
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
            DriveItemAdapter adapter = new DriveItemAdapter(getContext(), item.getList());
            recyclerView.setAdapter(adapter);
        }
    }

    public class DriveItemAdapter extends BaseRecyclerAdapter<DriveDataBean.DriveDataItemBean> {

        public DriveItemAdapter(Context context, List<DriveDataBean.DriveDataItemBean> data) {
            super(context, data);
        }

        /**
         * viewType is the item's type, taken from getItemViewType below: 1 chooses the
         * progress-bar layout, and any other value chooses the plain one.
         */
        @Override
        public int getItemLayoutId(int viewType) {
            if (viewType == 1)
                return R.layout.item_drive_data_sub2;
            return R.layout.item_drive_data_sub1;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, DriveDataBean.DriveDataItemBean item) {
            String title = item.getTitle();
            if (!StringUtils.isEmpty(title)) {
                // Only the item with this exact title gets an icon click that opens the
                // service-points screen; no listener is set for other titles.
                if (title.equals("服务分(分)")) {
                    holder.setOnClickListener(R.id.iv_item_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//服务积分明细
                            openActivity(ServicePointsActivity.class);
                        }
                    });
                }
            }

            holder.setText(R.id.tv_item_title, title);
            int viewType = getItemViewType(position);
            // Progress cells need getCurrent and getMax to parse as floats. The percent is current
            // times 100 divided by max, truncated; for example, 45 and 60 give 75.
            if (viewType == 1) {//带进度条
                holder.setText(R.id.tv_item_subtitle, item.getSubtitle());
                holder.setText(R.id.tv_item_content, spannableOf(item.getCurrent() + "/" + item.getMax()));
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.item_progressbar);
                int percent = (int) (Float.parseFloat(item.getCurrent()) * 100 / Float.parseFloat(item.getMax()));
                progressBar.setProgress(percent);
                // Alternates between two progress drawables by position in the inner list; even
                // positions get the first one.
                if (position % 2 == 0)
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_history_bg1));
                else
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_history_bg2));
            } else {
                holder.setText(R.id.tv_item_content, item.getContent());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The cell type comes straight from the bean, so it drives both the layout choice and
            // the branch in convert.
            DriveDataBean.DriveDataItemBean itemBean = getData().get(position);
            return itemBean.getType();
        }
    }

    /**
     * Styles the part before the first slash with the primary colour, a larger size and bold. For
     * example, "45/60" styles "45" (indices 0 to 2) and leaves "/60" plain. The only caller always
     * includes a slash, so indexOf never returns -1 there.
     */
    public final Spannable spannableOf(String content) {
        int indexOf = content.indexOf("/");
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, indexOf, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.homepage_statistic_far_size)), 0, indexOf, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, indexOf, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
