/*
 * Shows a read-only list of past appeals passed in by the caller. initView takes the list from the
 * intent and gives it to AppealAdapter. Each row shows the reason and the time, a result line only
 * when one exists, and, when the appeal has image URLs, a nested three-column grid driven by
 * AppealImageAdapter. Tapping a non-empty URL in that grid opens a full-size preview.
 */
package com.cyvetix.app.ui.activity.mine.violation.appeal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.ViolationAppealBean;
import com.cyvetix.app.ui.activity.dialog.ImageDialogActivity;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;

import app.util.ImageLoader;
import util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class ViolationAppealDetailActivity extends SimpleActivity {

    @BindView(R.id.recycler_appeal_detail)
    RecyclerView recyclerView;

    public List<ViolationAppealBean> appeals;

    /**
     * The cast to Serializable throws ClassCastException unless the list object itself is
     * serializable. It is started without a result, unlike the appeal form.
     */
    public static void start(Activity act, List<ViolationAppealBean> appealBeans) {
        Intent starter = new Intent(act, ViolationAppealDetailActivity.class);
        starter.putExtra("list", (Serializable) appealBeans);
        act.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appeal_detail;
    }

    /**
     * Nothing is loaded here; the list is read from the intent in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle(R.string.title_appeal_detail);
        setLeftIconVisible(true);

        // Unchecked cast of the extra written by start. It yields null when the activity is
        // launched without that extra.
        appeals = (List<ViolationAppealBean>) getIntent().getSerializableExtra("list");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), R.drawable.shape_item_grid_divider, true, false, false, true));

        AppealAdapter adapter = new AppealAdapter(getContext(), appeals);
        recyclerView.setAdapter(adapter);

    }

    public class AppealAdapter extends BaseRecyclerAdapter<ViolationAppealBean> {

        public AppealAdapter(Context context, List<ViolationAppealBean> items) {
            super(context, items);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int i, ViolationAppealBean appealBean) {

            holder.setText(R.id.tv_reason, "\u7533\u8bc9\u539f\u56e0\uff1a" + appealBean.getText());
            holder.setText(R.id.tv_time, "\u7533\u8bc9\u65f6\u95f4\uff1a" + appealBean.getTime());

            // Both branches set visibility explicitly: a recycled holder may still have the result
            // line hidden, or shown with an old value.
            if (StringUtils.isEmpty(appealBean.getResult())) {
                holder.setVisibility(R.id.tv_result, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_result, View.VISIBLE);
                holder.setText(R.id.tv_result, "\u7533\u8bc9\u7ed3\u679c\uff1a" + appealBean.getResult());
            }
            List<String> urls = appealBean.getUrl();
            // A null or empty URL list hides the whole image block. Any other list rebuilds the
            // nested grid.
            if (urls != null && urls.size() > 0) {
                holder.setVisibility(R.id.ll_image_info, View.VISIBLE);

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_appeal_image);
                // A new layout manager and adapter are made on each bind, so the nested grid
                // always reflects this row's URLs.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                BaseRecyclerAdapter adapter = new AppealImageAdapter(getContext(), urls);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads from this row's own URL list, captured by the listener; empty
                        // entries are ignored on tap.
                        String url = urls.get(position);
                        if (!StringUtils.isEmpty(url)) {
                            ImageDialogActivity.startWithUrl(AppealAdapter.this.getContext(), url);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                holder.setVisibility(R.id.ll_image_info, View.GONE);
            }
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_appeal;
        }
    }

    /**
     * Backs the nested grid with one cell per URL, each loaded with a placeholder into
     * photo_image_view.
     */
    public class AppealImageAdapter extends BaseRecyclerAdapter<String> {

        public AppealImageAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_grid_image;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int i, String imageUrl) {
            ImageView imageView = holder.getImageView(R.id.photo_image_view);
            ImageLoader.loadUrlWithPlaceholder(getContext(), imageUrl, imageView);
        }
    }
}
