/*
 * Connects a BaseStateFragment to its layout. The constructor finds the state, error and empty
 * containers, their icons and texts, the refresh layout and an optional RecyclerView inside the
 * source view, and stores each one in the fragment's fields. It also wires the error button to
 * onClickBtnError. unbind undoes this by nulling every field and removing the button's listener,
 * and it works only once per binding.
 */
package com.cyvetix.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class BaseStateFragment_ViewBinding implements Unbinder {
    public BaseStateFragment target;
    /**
     * Kept so that unbind can remove the click listener from the error button.
     */
    public View viewBtnError;

    @UiThread
    public BaseStateFragment_ViewBinding(final BaseStateFragment target, View source) {
        this.target = target;
        // A required lookup throws IllegalStateException naming the field when the id is missing
        // from source, so every layout this fragment uses must contain these ids.
        View stateView = Utils.findRequiredView(source, R.id.state_layout, "field 'stateView'");
        target.stateView = stateView;
        View errorView = Utils.findRequiredView(source, R.id.error_layout, "field 'errorView'");
        target.errorView = errorView;
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        View emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.emptyView = emptyView;
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // This is the only optional lookup: a layout without recycler_view leaves the field null
        // instead of failing.
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        View btnErrorView = Utils.findRequiredView(source, R.id.btn_error, "method 'onClickBtnError'");
        this.viewBtnError = btnErrorView;
        // The debounced listener keeps a burst of taps from calling onClickBtnError repeatedly.
        btnErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnError();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseStateFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.stateView = null;
        target.errorView = null;
        target.ivError = null;
        target.tvError = null;
        target.emptyView = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        this.viewBtnError.setOnClickListener(null);
        this.viewBtnError = null;
    }
}
