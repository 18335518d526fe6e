/*
 * Connects OrderChargeSettlementActivity to its layout. After the superclass has done its binding,
 * the constructor looks up the four required views by id and stores them in the activity. unbind
 * nulls them and the target, then calls the superclass; calling it twice throws
 * IllegalStateException.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class OrderChargeSettlementActivity_ViewBinding extends BaseStateActivity_ViewBinding {

    public OrderChargeSettlementActivity target;

    @UiThread
    public OrderChargeSettlementActivity_ViewBinding(OrderChargeSettlementActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvKm = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderChargeSettlementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.tvTime = null;
        target.tvKm = null;
        target.tvOrderId = null;
        target.rvPrice = null;

        super.unbind();
    }
}
