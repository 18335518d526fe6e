/*
 * Runs a list page on top of SimpleFragment's inflate, bind and init sequence, using two flags
 * that every loading path shares. isLoadMore records which kind of request is running, and loading
 * records that the refresh layout's animation is waiting to be finished. Both flags are cleared
 * only in finishLoad, which is reached from hideLoading, from the default hooks, or from a
 * subclass. The state container is hidden whenever a first-page load starts and is shown again
 * only by showEmpty or showError.
 */
package com.cyvetix.app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * List fragment with pull-to-refresh, load-more and an empty/error state over the list. The views
 * are bound by BaseStateFragment_ViewBinding; getLayoutId() defaults to the shared list layout.
 *
 * Loading: the first load (initData) and a pull both run loadData(false), load-more runs
 * loadData(true). A subclass overrides whichever hook it uses: loadData(), onRefresh(), refresh()
 * or refreshData() for the first page (each one by default calls the next), and onLoadMore() or
 * loadMore() for the next page. isLoadMore() tells a result callback whether to append. A pull
 * ends when the request's loading dialog is hidden, or at finishLoad.
 */
public abstract class BaseStateFragment<P extends BaseRxPresenter> extends BaseFragment<P> {

    /**
     * Container above the list that holds errorView and emptyView; which child is visible depends
     * on whether showEmpty or showError was called last.
     */
    public View stateView;
    public View errorView;
    public ImageView ivError;
    public TextView tvError;
    public View emptyView;
    public ImageView ivEmpty;
    public TextView tvEmpty;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;

    /**
     * True while the current request is a load-more, until finishLoad.
     */
    public boolean isLoadMore;

    /**
     * True while a pull or load-more started by the refresh layout is not finished yet.
     */
    public boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_state;
    }

    @Override
    public void initView(View view, Bundle arguments) {
        initViews(view, arguments);
    }

    /**
     * Page setup for subclasses that leave initView to this class.
     */
    public void initViews(View view, Bundle arguments) {
    }

    @Override
    public void initData() {
        // Both enable flags are read once, here, so a subclass's overrides must already return
        // their final answer by the time initData runs.
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Set before loading starts so that hideLoading and the default hooks know a pull
                // animation is waiting. Example with no subclass hook: a pull sets loading, then
                // loadData(false) → loadData() → onRefresh() → refresh() → refreshData() →
                // finishLoad(false), which ends the refresh and clears both flags.
                loading = true;
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loading = true;
                loadData(true);
            }
        });
        // The first load leaves loading false, so the default hooks and hideLoading do not call
        // finishLoad for it.
        loadData(false);
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Defaults to enableLoadMore(), which returns false, so load-more stays off unless a subclass
     * overrides one of the two methods.
     */
    public boolean isLoadMoreEnabled() {
        return enableLoadMore();
    }

    public boolean enableLoadMore() {
        return false;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * Reads the same flag as isLoadMore().
     */
    public boolean isLoadingMore() {
        return isLoadMore;
    }

    /**
     * loadMore false loads the first page again and hides the empty/error state; true loads the
     * next page.
     */
    public void loadData(boolean loadMore) {
        // Set before the hook runs so that the result callback can read it; it stays set until
        // finishLoad.
        isLoadMore = loadMore;
        if (loadMore) {
            onLoadMore();
        } else {
            // Only a first-page load hides the state container; a load-more leaves an empty or
            // error state as it is.
            stateView.setVisibility(View.GONE);
            loadData();
        }
    }

    public void loadData() {
        onRefresh();
    }

    public void onRefresh() {
        refresh();
    }

    public void refresh() {
        refreshData();
    }

    /**
     * Last first-page hook: when no subclass loads anything, a pull ends here.
     */
    public void refreshData() {
        if (loading) {
            finishLoad(false);
        }
    }

    public void onLoadMore() {
        loadMore();
    }

    public void loadMore() {
        // Default when no subclass loads a next page: a load-more started by the layout is
        // finished right away, with more data still allowed.
        if (loading) {
            finishLoad(false);
        }
    }

    /**
     * Ends the pull or load-more; noMoreData turns off further load-more. A request may end after
     * the view is gone (the presenter lives as long as the fragment), and then only the flags reset.
     */
    public void finishLoad(boolean noMoreData) {
        if (refreshLayout != null) {
            // The animation to end is chosen by isLoadMore. Example: a load-more that got the last
            // page calls finishLoad(true), and since isLoadMore is true,
            // finishLoadMoreWithNoMoreData runs.
            if (isLoadMore) {
                if (noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            } else {
                if (noMoreData) {
                    refreshLayout.finishRefreshWithNoMoreData();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        }
        // The flags are cleared even when refreshLayout is null, so a late result still leaves the
        // fragment ready for the next load.
        isLoadMore = false;
        loading = false;
    }

    /**
     * Pulls down as if the user did, which runs the refresh listener.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void hideLoading(boolean imme) {
        super.hideLoading(imme);
        // The request a pull started is over.
        if (loading) {
            finishLoad(false);
        }
    }

    public void showEmpty() {
        stateView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Alias of showEmpty.
     */
    public void showEmptyView() {
        showEmpty();
    }

    /**
     * Alias of showEmpty.
     */
    public void showEmptyState() {
        showEmpty();
    }

    public void showEmptyText(@StringRes int resId) {
        // The text stays after this call, because showEmpty never resets it; later calls to
        // showEmpty show this same message.
        tvEmpty.setText(resId);
        showEmpty();
    }

    public void showTip(@StringRes int resId) {
        showEmptyText(resId);
    }

    /**
     * Shows the error state; an empty message keeps the layout's text.
     */
    @Override
    public void showError(String msg) {
        // A null message also counts as empty. The text that stays is whatever tvError already
        // shows, which may be an earlier call's message.
        if (!TextUtils.isEmpty(msg)) {
            tvError.setText(msg);
        }
        stateView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Retry button of the error state: loads the first page again.
     */
    public void onClickBtnError() {
        // Goes through loadData(false), so the state container is hidden before the reload.
        // loading stays false, so the retry is not tied to a pull animation.
        loadData(false);
    }

    public void showToast(@StringRes int resId) {
        showToastRes(resId);
    }
}
