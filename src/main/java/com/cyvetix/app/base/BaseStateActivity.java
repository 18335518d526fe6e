/*
 * Drives a list page through one shared loading path. The pull and load-more listeners set loading
 * and call loadData(boolean), which records isLoadMore and runs either the first-page hook chain
 * or the load-more chain. finishLoad ends whichever indicator is active and resets both flags; the
 * default hooks call it, and so does hideLoading once the request's dialog closes. The state view,
 * holding the empty and error parts, is shown only through setStateVisible, which honours
 * isStateEnabled. Many methods forward to a single implementation, so any of those names can be
 * overridden.
 */
package com.cyvetix.app.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.widget.dialog.base.BaseDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.PermissionHelper;

/**
 * Page with a title bar, a list with pull-to-refresh and load-more, an empty/error state over the
 * list and an optional footer button. The views are bound by BaseStateActivity_ViewBinding.
 * getLayoutId() defaults to the shared layout, into which getContentLayoutId() is inflated; a page
 * whose isTitleVisible() is false has no shared title bar, and its content layout is its whole layout.
 *
 * Loading: the first load (initData) and a pull both run loadData(false), load-more runs
 * loadData(true). A subclass overrides whichever hook it uses: loadData(), onRefresh(), refresh()
 * or refreshData() for the first page (each one by default calls the next), and onLoadMore() or
 * loadMore() for the next page. isLoadMore() tells a result callback whether to append. A pull
 * ends when the request's loading dialog is hidden.
 *
 * State: a page whose isStateEnabled() (isStateViewEnabled(), isEmptyStateEnabled()) is false does
 * not use the state view; its errors are shown as messages.
 */
public abstract class BaseStateActivity<P extends BaseRxPresenter> extends BaseActivity<P> {

    public View headView;
    public View stateView;
    public View errorView;
    public ImageView ivError;
    public TextView tvError;
    public View emptyView;
    public ImageView ivEmpty;
    public TextView tvEmpty;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public Button btnFoot;

    /**
     * True while the current request is a load-more, until the load-more ends.
     */
    public boolean isLoadMore;

    /**
     * True while a pull or load-more started by the refresh layout is not finished yet.
     */
    public boolean loading;

    @Override
    public int getLayoutId() {
        // Example: a page with isTitleVisible() false and content layout L uses L directly, and
        // setContentView then adds nothing unless L contains fl_content.
        return isTitleVisible() ? R.layout.activity_base_state : getContentLayoutId();
    }

    /**
     * Layout inflated into the shared layout's content area; 0 for none.
     */
    @LayoutRes
    public int getContentLayoutId() {
        return 0;
    }

    /**
     * The content layout goes in before ButterKnife binds, so its views can be bound too.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // findViewById returns null when the layout has no fl_content, as on a page that uses its
        // content layout alone; nothing is inflated then.
        ViewGroup content = findViewById(R.id.fl_content);
        if (content != null && getContentLayoutId() != 0) {
            getLayoutInflater().inflate(getContentLayoutId(), content, true);
        }
    }

    /**
     * The refresh layout is set up before initView and initData run.
     */
    @Override
    public void initPage() {
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Marks the pull as started by the layout, so finishLoad later ends the refresh
                // indicator; the first load from initData leaves loading false.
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
        super.initPage();
    }

    @Override
    public void initImmersionBar() {
        // Routed through initStatusBar, so a page can override that method to change or skip the
        // parent's status bar setup.
        initStatusBar();
    }

    public void initStatusBar() {
        super.initImmersionBar();
    }

    @Override
    public void initView() {
        initViews();
    }

    /**
     * Page setup for subclasses that leave initView to this class.
     */
    public void initViews() {
    }

    @Override
    public void initData() {
        // loading is false here, so the default hooks end no indicator on the first load.
        loadData(false);
    }

    public boolean isTitleVisible() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public boolean isLoadingMore() {
        return isLoadMore;
    }

    /**
     * Sets whether the next result is a load-more page.
     */
    public void setLoadingState(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * loadMore false loads the first page again and hides the empty/error state; true loads the
     * next page.
     */
    public void loadData(boolean loadMore) {
        isLoadMore = loadMore;
        if (loadMore) {
            onLoadMore();
        } else {
            // Hides both the empty and the error state before a new first page, so an old message
            // does not stay over fresh data.
            setStateVisible(false);
            loadData();
        }
    }

    public void loadData() {
        // Each link of loadData, onRefresh, refresh and refreshData only forwards to the next, so
        // overriding any one of them replaces everything after it.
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
        // Only the layout's listeners set loading, so a first load that reaches this point does
        // nothing.
        if (loading) {
            finishLoad();
        }
    }

    public void onLoadMore() {
        loadMore();
    }

    public void loadMore() {
        // Default for pages that do not load more: a load-more started by the layout is ended at
        // once.
        if (loading) {
            finishLoad();
        }
    }

    public final void finishLoad() {
        // isLoadMore decides which indicator to end, so it must still hold the value loadData set
        // when this runs.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        // After hideLoading has ended a pull or load-more, isLoadMore() reads false, so a result
        // callback should read it before the loading dialog is hidden.
        isLoadMore = false;
        loading = false;
    }

    /**
     * true shows the load-more footer as having no more data.
     */
    public void setNoMoreData(boolean noMoreData) {
        refreshLayout.setNoMoreData(noMoreData);
    }

    @Override
    public void hideLoading(boolean imme) {
        // Runs the parent's hiding first, then ends a pending pull or load-more; hides not tied to
        // one of these are ignored because loading is false.
        super.hideLoading(imme);
        // The request a pull started is over.
        if (loading) {
            finishLoad();
        }
    }

    public boolean isStateEnabled() {
        // isStateEnabled, isStateViewEnabled and isEmptyStateEnabled forward in that order, so
        // overriding any one of them decides the result for those above it.
        return isStateViewEnabled();
    }

    public boolean isStateViewEnabled() {
        return isEmptyStateEnabled();
    }

    public boolean isEmptyStateEnabled() {
        return true;
    }

    /**
     * Whether the error state offers the retry button.
     */
    public boolean isRetryEnabled() {
        return true;
    }

    /**
     * Shows or hides the state view; it stays hidden on pages that do not use it.
     */
    public void setStateVisible(boolean visible) {
        stateView.setVisibility(visible && isStateEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * hasData hides the state view.
     */
    public void setHasData(boolean hasData) {
        // false leaves the state view as it is, so the caller shows the empty or error state
        // itself.
        if (hasData) {
            setStateVisible(false);
        }
    }

    public void showEmpty() {
        // Hides the error part first, since both parts share stateView and only one is meant to
        // show.
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        setStateVisible(true);
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showEmptyState() {
        showEmpty();
    }

    /**
     * Shows the error state, or the message itself on pages without the state view. An empty
     * message keeps the layout's text.
     */
    @Override
    public void showError(String msg) {
        if (!isStateEnabled()) {
            super.showError(msg);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            tvError.setText(msg);
        }
        // The button is looked up in errorView on each call, and its visibility is set again from
        // isRetryEnabled on every error.
        errorView.findViewById(R.id.btn_error).setVisibility(isRetryEnabled() ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        setStateVisible(true);
    }

    /**
     * Retry button of the error state.
     */
    public void onClickBtnError() {
        onRetry();
    }

    public void onRetry() {
        onStateRetry();
    }

    /**
     * Loads the first page again.
     */
    public void onStateRetry() {
        // Goes through loadData(false), so the state view is hidden and the first-page hooks run
        // with loading unchanged.
        loadData(false);
    }

    public void setShowBtnFoot(boolean show) {
        if (btnFoot != null) {
            btnFoot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the footer button as the page's submit button, enabled or not.
     */
    public void updateSubmitState(boolean enabled) {
        if (btnFoot != null) {
            btnFoot.setVisibility(View.VISIBLE);
            btnFoot.setEnabled(enabled);
        }
    }

    public void onClickBtnFoot() {
    }

    public void setTextRight(CharSequence text) {
        setRightText(text);
    }

    public void showManagedDialog(BaseDialog dialog) {
        showDialog(dialog);
    }

    public String getTag() {
        return getLogTag();
    }

    /**
     * Runs callback once the permissions of the group are granted, asking for them if needed.
     */
    public void checkPermission(PermissionHelper.PermissionCallback callback, String permissionGroup) {
        // Only forwards to requestPermission, which takes the two arguments in the same order.
        requestPermission(callback, permissionGroup);
    }
}
