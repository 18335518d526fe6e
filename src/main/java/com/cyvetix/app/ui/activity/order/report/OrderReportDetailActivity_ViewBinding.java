/*
 * Connects OrderReportDetailActivity to its layout. The constructor looks up each required view by
 * id and assigns it to the matching activity field, then wires the copy button to the activity's
 * onClick. unbind reverses this: it clears the target reference first, so a second call fails,
 * then nulls every field and the click listener before handing off to the superclass.
 */
package com.cyvetix.app.ui.activity.order.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.MarkTextView;

public class OrderReportDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {

    /**
     * Non-null between construction and unbind; unbind uses it as the marker for bindings that are
     * already cleared.
     */
    public OrderReportDetailActivity target;
    public View viewCopy;

    @UiThread
    public OrderReportDetailActivity_ViewBinding(OrderReportDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the description
        // string names the field in that error.
        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.rootOrder = Utils.findRequiredView(source, R.id.root_order, "field 'rootOrder'");
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.mtvOrderTime = Utils.findRequiredViewAsType(source, R.id.mtv_order_time, "field 'mtvOrderTime'", MarkTextView.class);
        target.mtvOrderStart = Utils.findRequiredViewAsType(source, R.id.mtv_order_start, "field 'mtvOrderStart'", MarkTextView.class);
        target.mtvOrderEnd = Utils.findRequiredViewAsType(source, R.id.mtv_order_end, "field 'mtvOrderEnd'", MarkTextView.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
        target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rvReply'", RecyclerView.class);

        // The button view is kept in viewCopy so unbind can detach its listener.
        // DebouncingOnClickListener drops rapid repeat clicks before calling onClick.
        viewCopy = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
        viewCopy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OrderReportDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCreate = null;
        target.tvId = null;
        target.tvStatus = null;
        target.tvType = null;
        target.tvRemark = null;
        target.rootOrder = null;
        target.tvOrderId = null;
        target.mtvOrderTime = null;
        target.mtvOrderStart = null;
        target.mtvOrderEnd = null;
        target.rvImg = null;
        target.rvReply = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewCopy.setOnClickListener(null);
        viewCopy = null;

        // The superclass unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
