/*
 * Connects ViolationDetailActivity's sixteen view fields to the layout and sends clicks on the
 * appeal history row, the appeal row and the copy view to its onClick. The three clickable views
 * are also held here so unbind can remove their listeners after clearing the activity's fields. It
 * then hands the rest of the cleanup to the base binding.
 */
package com.cyvetix.app.ui.activity.mine.violation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.MarkTextView;

public class ViolationDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public ViolationDetailActivity target;

    /**
     * Held only so unbind can detach the listeners; copyOrderIdView has no matching field on the
     * activity.
     */
    public View llAppealHistoryView;
    public View llAppealView;
    public View copyOrderIdView;

    @UiThread
    public ViolationDetailActivity_ViewBinding(ViolationDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvDriverFine = Utils.findRequiredViewAsType(source, R.id.tv_driver_fine, "field 'tvDriverFine'", TextView.class);
        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.mtvOrderTime = Utils.findRequiredViewAsType(source, R.id.mtv_order_time, "field 'mtvOrderTime'", MarkTextView.class);
        target.mtvOrderStart = Utils.findRequiredViewAsType(source, R.id.mtv_order_start, "field 'mtvOrderStart'", MarkTextView.class);
        target.mtvOrderEnd = Utils.findRequiredViewAsType(source, R.id.mtv_order_end, "field 'mtvOrderEnd'", MarkTextView.class);
        // The view is first found as a plain View for the listener and then cast for the field,
        // and the error text names both uses.
        view = Utils.findRequiredView(source, R.id.ll_appeal_history, "field 'llAppealHistory' and method 'onClick'");
        target.llAppealHistory = Utils.castView(view, R.id.ll_appeal_history, "field 'llAppealHistory'", LinearLayout.class);
        llAppealHistoryView = view;
        // Butterknife's debouncing listener drops rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Forwards the clicked view itself, so onClick's id switch picks the action.
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_appeal, "field 'llAppeal' and method 'onClick'");
        target.llAppeal = Utils.castView(view, R.id.ll_appeal, "field 'llAppeal'", LinearLayout.class);
        llAppealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvAppealTip = Utils.findRequiredViewAsType(source, R.id.tv_appeal_tip, "field 'tvAppealTip'", TextView.class);
        // tv_copy is bound only for its click, so no cast or field assignment follows.
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
        copyOrderIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ViolationDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so a repeated unbind fails at the check above.
        this.target = null;

        target.tvId = null;
        target.tvType = null;
        target.tvInfo = null;
        target.tvContent = null;
        target.tvNum = null;
        target.tvDriverFine = null;
        target.tvCreate = null;
        target.tvDeadline = null;
        target.tvOrder = null;
        target.tvOrderId = null;
        target.mtvOrderTime = null;
        target.mtvOrderStart = null;
        target.mtvOrderEnd = null;
        target.llAppealHistory = null;
        target.llAppeal = null;
        target.tvAppealTip = null;

        // Removing the listeners drops the anonymous classes' reference to target, so these views
        // no longer call into the activity.
        llAppealHistoryView.setOnClickListener(null);
        llAppealHistoryView = null;
        llAppealView.setOnClickListener(null);
        llAppealView = null;
        copyOrderIdView.setOnClickListener(null);
        copyOrderIdView = null;

        // The base binding is unbound last, after this class has released its own fields.
        super.unbind();
    }
}
