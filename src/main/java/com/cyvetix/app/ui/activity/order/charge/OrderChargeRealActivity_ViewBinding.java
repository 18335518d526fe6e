/*
 * Connects OrderChargeRealActivity to its layout. The constructor looks up the four required views
 * by id, assigns them to the activity's fields, and resolves the confirm string from resources.
 * unbind clears those view fields and the stored target, then lets the superclass release its own
 * bindings.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.RightSlideView;

public class OrderChargeRealActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public OrderChargeRealActivity target;

    @UiThread
    public OrderChargeRealActivity_ViewBinding(OrderChargeRealActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.rsvSlide = Utils.findRequiredViewAsType(source, R.id.rsv_slide, "field 'rsvSlide'", RightSlideView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();
        // This string stays in the activity after unbind; only the view references are cleared.
        target.confirm = resources.getString(R.string.confirm);
    }

    @Override
    public void unbind() {
        OrderChargeRealActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvContent = null;
        target.rvPrice = null;
        target.tvTotal = null;
        target.rsvSlide = null;

        super.unbind();
    }
}
