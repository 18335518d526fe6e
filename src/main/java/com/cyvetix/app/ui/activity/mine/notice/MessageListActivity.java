/*
 * Shows a paged list of messages for one category, taken from the intent extra "category". It can
 * be launched plainly, or for a result from an activity or a fragment; the two result paths use
 * request code 5000. Opening an item marks it read and sets changed. finish then returns
 * RESULT_OK, which is what MessageHomeActivity waits for before reloading. Paging follows the same
 * pattern as the home screen: request page + 1, and advance page only when that result arrives.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.NoticeBean;
import com.cyvetix.app.ui.adpater.NoticeListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;

import app.util2.AppConfig;
import contract.MessageListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseStateActivity<MessageListPresenter>
        implements MessageListView, BaseRecyclerAdapter.OnItemClickListener {

    public int category;

    public List<NoticeBean> notices;

    public NoticeListAdapter adapter;

    public int page = 1;

    public boolean changed;


    public static void launch(Context context, int category) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("category", category);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context. No result comes back
        // on this path.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, int category) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("category", category);
        activity.startActivityForResult(intent, 5000);
    }

    public static void launchFromFragment(Fragment fragment, int category) {
        Intent intent = new Intent(fragment.getActivity(), MessageListActivity.class);
        intent.putExtra("category", category);
        fragment.startActivityForResult(intent, 5000);
    }

    @Override
    public void loadData() {
        onRefresh();
    }

    @Override
    public void initView() {
        // If the extra is missing, the category defaults to 1.
        category = getIntent().getIntExtra("category", 1);
        // The title is the configured category title followed by the suffix "列表".
        setTitle(AppConfig.getMessageTitle(category) + "列表");
        setLeftIconVisible(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(),
                R.drawable.shape_divider_message, true, true, true, true));

        notices = new ArrayList<>();

        adapter = new NoticeListAdapter(getContext(), notices);

        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showNotices(List<NoticeBean> notices) {
        // A load-more result is always appended and advances page. On a refresh, a null or empty
        // result shows the empty state instead.
        if (isLoadMore()) {
            page++;
            adapter.loadMore(notices);
        } else {
            if (notices != null && notices.size() > 0) {
                adapter.refresh(notices);
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * The next page is requested, and the page increments once it arrives. Page size is 10, set
     * in the presenter.
     */
    @Override
    public void onLoadMore() {
        // Example: with page at 3, this asks for page 4 of this category, and page becomes 4 once
        // the result is shown.
        getPresenter().loadNotices(category, page + 1);
    }

    @Override
    public void finish() {
        // Without any opened item, no result is set, and the caller's RESULT_OK check does not
        // trigger a reload.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onRefresh() {
        // Resetting page keeps later load-more requests counting from page 2.
        page = 1;
        getPresenter().loadNotices(category, page);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The changed flag is set before navigating, so finish reports the change even if the user
        // backs straight out of the detail. Type 1 requests message detail.
        changed = true;
        notices.get(position).setIs_read(1);
        adapter.notifyItemChanged(position);
        NoticeDetailActivity.launch(this, 1, notices.get(position).getId());
    }

    @Override
    public MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }
}
