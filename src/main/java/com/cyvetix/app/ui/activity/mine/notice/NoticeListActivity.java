/*
 * Shows a paged list of announcements. It can be launched plainly, or for a result from a fragment
 * with request code 5000. Opening an item marks it read locally, sets changed, and opens the
 * detail with type 0. finish returns RESULT_OK only if an item was opened. Pages are requested as
 * page + 1, and page advances only when showNotices handles a load-more result.
 */
package com.cyvetix.app.ui.activity.mine.notice;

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

import contract.NoticeListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseStateActivity<NoticeListPresenter>
        implements NoticeListView, BaseRecyclerAdapter.OnItemClickListener {

    public List<NoticeBean> notices;

    public NoticeListAdapter adapter;

    public int page = 1;

    public boolean changed;


    public static void launch(Context context) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context. This path returns no
        // result.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), NoticeListActivity.class);
        // The fragment receives the result with request code 5000 through its own
        // onActivityResult.
        fragment.startActivityForResult(intent, 5000);
    }

    @Override
    public void loadData() {
        onRefresh();
    }

    @Override
    public void initView() {
        setTitle("公告列表");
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
        // Load-more results are appended and always advance page. A refresh with a null or empty
        // list shows the empty state.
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
     * Asks for the next page of 10; page moves forward once that page arrives.
     */
    @Override
    public void onLoadMore() {
        // Example: after the first page, page is 1, so this requests page 2, and page becomes 2
        // once the result arrives.
        getPresenter().loadNotices(page + 1);
    }

    @Override
    public void finish() {
        // With no item opened, no result is set, so the caller sees the default result.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onRefresh() {
        // Resetting page keeps the next load-more at page 2.
        page = 1;
        getPresenter().loadNotices(page);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Type 0 below makes the detail screen load an announcement rather than a message.
        changed = true;
        notices.get(position).setIs_read(1);
        adapter.notifyItemChanged(position);
        NoticeDetailActivity.launch(this, 0, notices.get(position).getId());
    }


    @Override
    public NoticeListPresenter createPresenter() {
        return new NoticeListPresenter(this);
    }
}
