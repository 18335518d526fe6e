/*
 * Looks up the views of a BaseStateActivity layout inside a source view, stores them in the
 * activity's public fields, and attaches debounced click listeners that call the activity's
 * onClickBtnError and onClickBtnFoot. The constructor lets the superclass bind its fields first,
 * then binds the list and state views here. unbind undoes this in reverse: it nulls every field it
 * set, detaches both listeners, and only then calls the superclass. A missing required view makes
 * the constructor fail, with the quoted field or method name in the message.
 */
package com.cyvetix.app.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds the title bar (through SimpleActivity_ViewBinding), the list, the state views and the
 * footer button of a BaseStateActivity, and wires the error and footer buttons. The refresh
 * layout and the state views are required; head_view, recycler_view and btn_foot are optional.
 */
public class BaseStateActivity_ViewBinding extends SimpleActivity_ViewBinding {
    /**
     * Kept so unbind can reach the activity's fields; null after unbind marks this binding as
     * cleared.
     */
    public BaseStateActivity target;
    /**
     * Held only so unbind can detach the listener from this view.
     */
    public View viewBtnError;
    /**
     * Stays null when the layout has no btn_foot, which is why unbind checks it before detaching.
     */
    public View viewBtnFoot;

    @UiThread
    public BaseStateActivity_ViewBinding(final BaseStateActivity target, View source) {
        // The superclass runs first, so its fields are bound before these and are cleared after
        // them in unbind.
        super(target, source);
        this.target = target;
        // Plain findViewById is used, so a layout without head_view leaves headView null instead
        // of failing.
        target.headView = source.findViewById(R.id.head_view);
        target.stateView = Utils.findRequiredView(source, R.id.state_layout, "field 'stateView'");
        target.errorView = Utils.findRequiredView(source, R.id.error_layout, "field 'errorView'");
        target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        // The message names the method rather than a field because btn_error is bound only for its
        // click and is not stored on the activity.
        View btnErrorView = Utils.findRequiredView(source, R.id.btn_error, "method 'onClickBtnError'");
        this.viewBtnError = btnErrorView;
        // Rapid repeated clicks collapse into one, so a double tap on the error button starts only
        // one retry.
        btnErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnError();
            }
        });
        // findViewById may return null; then no listener is attached or kept.
        View btnFootView = source.findViewById(R.id.btn_foot);
        // Casting a null view gives null, so btnFoot is null when the layout has no btn_foot.
        target.btnFoot = Utils.castView(btnFootView, R.id.btn_foot, "field 'btnFoot'", Button.class);
        if (btnFootView != null) {
            this.viewBtnFoot = btnFootView;
            btnFootView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickBtnFoot();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseStateActivity target = this.target;
        // A second unbind() throws, so each binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call hits the check above.
        this.target = null;
        target.headView = null;
        target.stateView = null;
        target.errorView = null;
        target.ivError = null;
        target.tvError = null;
        target.emptyView = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.btnFoot = null;
        // No null check is needed, because btn_error is required and the constructor always sets
        // this view.
        this.viewBtnError.setOnClickListener(null);
        this.viewBtnError = null;
        if (this.viewBtnFoot != null) {
            this.viewBtnFoot.setOnClickListener(null);
            this.viewBtnFoot = null;
        }
        // Runs last, mirroring the constructor, which bound the superclass fields first.
        super.unbind();
    }
}
