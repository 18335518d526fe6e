/*
 * Connects the carpool serve screen's views to OrderServeCarPoolActivity: a notice container whose
 * taps go to the activity's no-argument onClick, two notice text views and two recycler views.
 * unbind nulls these fields, removes the container's listener and then lets the base binding clear
 * its own state.
 */
package com.cyvetix.app.ui.activity.order.serve;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class OrderServeCarPoolActivity_ViewBinding extends BaseStateActivity_ViewBinding {
    public OrderServeCarPoolActivity target;

    public View view2131297351;

    @UiThread
    public OrderServeCarPoolActivity_ViewBinding(final OrderServeCarPoolActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The container is stored as a plain View, both in the activity field and in
        // view2131297351 for removing its listener later.
        view = Utils.findRequiredView(source, R.id.orderNoticeContainer, "field 'orderNoticeContainerView' and method 'onClick'");
        target.orderNoticeContainerView = view;
        view2131297351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the activity's onClick takes no
                // argument.
                target.onClick();
            }
        });
        target.tvOrderNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderNoticeTitle, "field 'tvOrderNoticeTitle'", TextView.class);
        target.tvOrderNoticeSubTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderNoticeSubTitle, "field 'tvOrderNoticeSubTitle'", TextView.class);
        target.rvOrderCarPool = Utils.findRequiredViewAsType(source, R.id.rvOrderCarPool, "field 'rvOrderCarPool'", RecyclerView.class);
        target.rvOrderIndicator = Utils.findRequiredViewAsType(source, R.id.rvOrderIndicator, "field 'rvOrderIndicator'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderServeCarPoolActivity target = this.target;
        // After the first unbind, target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderNoticeContainerView = null;
        target.tvOrderNoticeTitle = null;
        target.tvOrderNoticeSubTitle = null;
        target.rvOrderCarPool = null;
        target.rvOrderIndicator = null;

        view2131297351.setOnClickListener(null);
        view2131297351 = null;

        super.unbind();
    }
}
