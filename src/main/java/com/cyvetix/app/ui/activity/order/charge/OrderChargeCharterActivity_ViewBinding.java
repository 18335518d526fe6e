/*
 * Wires OrderChargeCharterActivity's annotated fields to its layout: the constructor looks up the
 * four views by id, failing if any view is missing or has the wrong type, and loads the confirm
 * string. unbind clears those views and throws if called a second time, since the first call nulls
 * target. The base class does its own binding before and its own clearing after these steps.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.RightSlideView;

public class OrderChargeCharterActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public OrderChargeCharterActivity target;

    @UiThread
    public OrderChargeCharterActivity_ViewBinding(OrderChargeCharterActivity target, View context) {
        super(target, context);

        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(context, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
        target.tvTotal = Utils.findRequiredViewAsType(context, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvCharge = Utils.findRequiredViewAsType(context, R.id.tvCharge, "field 'tvCharge'", TextView.class);
        target.rsvSlide = Utils.findRequiredViewAsType(context, R.id.rsvSlide, "field 'rsvSlide'", RightSlideView.class);
        // Read from resources rather than a view, and left in place by unbind.
        target.confirm = context.getContext().getResources().getString(R.string.confirm);
    }

    @Override
    public void unbind() {
        OrderChargeCharterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.tvTotal = null;
        target.tvCharge = null;
        target.rsvSlide = null;

        super.unbind();
    }

}
