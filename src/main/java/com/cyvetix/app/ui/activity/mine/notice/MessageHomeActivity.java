/*
 * Shows the message home screen: a one-row grid of message categories above a paged list of
 * messages, plus a banner that appears while the app's system notifications are off. loadData asks
 * the presenter for the categories and for page 1 of the messages. The presenter's callbacks,
 * showTopCategories and showNotices, then fill the two adapters. Paging works like this:
 * onLoadMore requests page + 1, and page itself moves only when showNotices handles a load-more
 * result, so a request that never reports success leaves page unchanged. Tapping a category opens
 * MessageListActivity with request code 5000, and a RESULT_OK from it reloads everything.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.NoticeBean;
import com.cyvetix.app.ui.adpater.NoticeListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;

import app.util2.AppConfig;
import contract.MessageHomeView;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeActivity extends BaseStateActivity<MessageHomePresenter>
        implements MessageHomeView {
    @BindView(R.id.rv_top)
    RecyclerView rvTop;

    @BindView(R.id.root_notice)
    View rootNotice;

    public NoticeListAdapter noticeAdapter;

    public List<NoticeBean> topCategories;

    public List<NoticeBean> notices;

    public TopCategoryAdapter categoryAdapter;

    public int page = 1;

    @Override
    public void loadData() {
        getPresenter().loadTopCategories();
        setLoadingState(false);
        // onRefresh resets page to 1 before fetching, so the message list is replaced rather than
        // appended.
        onRefresh();
    }

    @Override
    public void initView() {
        setTitle("消息");
        setLeftIconVisible(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        int drawableId = R.drawable.shape_divider_message;

        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), drawableId, true, true, true, true));

        // NoticeItemClickListener reads items from this list by adapter position.
        notices = new ArrayList<>();

        noticeAdapter = new NoticeListAdapter(getContext(), notices);

        noticeAdapter.setOnItemClickListener(new NoticeItemClickListener());

        recyclerView.setAdapter(noticeAdapter);

    }


    @Override
    public void showNotices(List<NoticeBean> notices) {
        // isLoadMore comes from the base screen and decides between appending and replacing. A
        // load-more response advances page even when it carries no items.
        if (isLoadMore()) {
            page++;
            noticeAdapter.loadMore(notices);
        } else {
            // On a refresh, a null or empty result shows the empty state and does not call refresh
            // on the adapter.
            if (notices != null && notices.size() > 0) {
                noticeAdapter.refresh(notices);
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void showTopCategories(List<NoticeBean> notices) {
        setTopCategories(notices);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_home;
    }

    /**
     * The next page is requested, and the page number goes up once it arrives. Page size is 10,
     * set in the presenter.
     */
    @Override
    public void onLoadMore() {
        // Example: with page at 1, this asks for page 2, and showNotices then sets page to 2.
        getPresenter().loadNotices(page + 1);
    }

    @Override
    public void onRefresh() {
        // Resetting here means the next load-more asks for page 2.
        page = 1;
        getPresenter().loadNotices(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value 5000 matches the request code used by MessageListActivity.launchForResult.
        // That screen returns RESULT_OK only after an item was opened, so the category read dots
        // and the list are reloaded only when something may have been read.
        if (requestCode == 5000) {
            if (resultCode == RESULT_OK) {
                loadData();
            }
        }
    }

    @Override
    public void onClickTextRight() {

    }

    @OnClick({R.id.settings, R.id.tv_open_notification})
    public void onClick(View v) {
        if (v.getId() == R.id.settings) {
            AppUtils.openAppNotificationSettings(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so the banner goes away once the user comes back from
        // system settings with notifications enabled.
        if (AppUtils.isNotificationEnabled(getContext())) {
            rootNotice.setVisibility(View.GONE);
        } else {
            rootNotice.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Null or empty input is ignored and keeps the previous categories on screen. The first
     * non-empty call builds the grid with one column per category (for example, 4 categories give
     * 4 columns in a single row). Later calls only refresh the existing adapter, so the column
     * count stays at the first size.
     */
    public final void setTopCategories(List<NoticeBean> topCategories) {
        if (topCategories == null || topCategories.size() == 0) return;
        // The field list is reused rather than replaced, and the adapter built on the first call
        // is given this same list.
        if (this.topCategories == null) {
            this.topCategories = new ArrayList<>();
        } else {
            this.topCategories.clear();
        }

        this.topCategories.addAll(topCategories);

        if (categoryAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), this.topCategories.size());
            rvTop.setLayoutManager(layoutManager);

            int drawableId = R.drawable.shape_divider_message;

            DividerItemDecoration2 decoration = new DividerItemDecoration2(getContext(), drawableId,
                    true, false, true, true);

            rvTop.addItemDecoration(decoration);

            categoryAdapter = new TopCategoryAdapter(getContext(), this.topCategories);

            categoryAdapter.setOnItemClickListener(new CategoryClickListener());

            rvTop.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public MessageHomePresenter createPresenter() {
        return new MessageHomePresenter(this);
    }

    public class TopCategoryAdapter extends BaseRecyclerAdapter<NoticeBean> {

        public TopCategoryAdapter(Context context, List<NoticeBean> beans) {
            super(context, beans);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_message_top_category;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, NoticeBean item) {
            int icon = AppConfig.getMessageIconResId(item.getCategory());
            holder.setImageResource(R.id.iv_icon, icon);

            // An is_read value of 0 counts as unread and shows the red dot; any other value hides
            // it.
            if (item.getIs_read() == 0) {
                holder.setVisibility(R.id.view_red, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.view_red, View.GONE);
            }

            holder.setText(R.id.tv_top_title, item.getTitle());
        }
    }


    /**
     * position indexes topCategories, the list the category adapter was built from. The list
     * screen returns its result to onActivityResult.
     */
    public class CategoryClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            MessageListActivity.launchForResult(MessageHomeActivity.this, topCategories.get(position).getCategory());
        }
    }

    public class NoticeItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            // The item is marked read locally and its row redrawn before the detail opens, so the
            // dot clears without a reload. Type 1 asks the detail screen for a message.
            notices.get(position).setIs_read(1);
            noticeAdapter.notifyItemChanged(position);
            NoticeDetailActivity.launch(MessageHomeActivity.this, 1, notices.get(position).getId());
        }
    }


}
