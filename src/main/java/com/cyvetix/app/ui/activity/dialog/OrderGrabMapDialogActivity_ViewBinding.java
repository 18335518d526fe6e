/*
 * ButterKnife binding for OrderGrabMapDialogActivity. The constructor looks up each view by id in
 * source, stores it in the activity's fields, and routes taps on the grab area and the close icon
 * to the activity's onClick through debouncing listeners. unbind reverses this by clearing every
 * field and both listeners; it may run once per binding, and a second call throws
 * IllegalStateException.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.chartview.ProgressRingChartView;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;

public class OrderGrabMapDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null as a sign that it already ran.
     */
    public OrderGrabMapDialogActivity activity;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    public View grabRootView;
    public View ivCloseView;

    @UiThread
    public OrderGrabMapDialogActivity_ViewBinding(OrderGrabMapDialogActivity target, View source) {
        super(target, source);

        this.activity = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.root_grab, "field 'grabRoot' and method 'onClick'");
        // grabRoot is a plain View, so no cast is needed, unlike ivClose below.
        target.grabRoot = view;
        grabRootView = view;
        // ButterKnife's debouncing listener ignores a second click delivered right after the
        // first, then passes the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views are looked up and cast to their field types; a missing view or a
        // wrong type throws.
        target.ttvType = Utils.findRequiredViewAsType(source, R.id.ttv_type, "field 'ttvType'", TagTextView.class);
        target.ttvOrderId = Utils.findRequiredViewAsType(source, R.id.ttv_order_id, "field 'ttvOrderId'", TagTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MarkTextView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", MarkTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", MarkTextView.class);
        target.flightRootView = Utils.findRequiredView(source, R.id.root_flight, "field 'flightRootView'");
        target.tvFlightNumber = Utils.findRequiredViewAsType(source, R.id.tv_flight_number, "field 'tvFlightNumber'", TextView.class);
        target.ttvFlightStatus = Utils.findRequiredViewAsType(source, R.id.ttv_flight_status, "field 'ttvFlightStatus'", TagTextView.class);
        target.tvFlightTip = Utils.findRequiredViewAsType(source, R.id.tv_flight_tip, "field 'tvFlightTip'", TextView.class);
        target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
        target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
        target.ringChartView = Utils.findRequiredViewAsType(source, R.id.ring_chart, "field 'ringChartView'", ProgressRingChartView.class);
        target.tvGrabTime = Utils.findRequiredViewAsType(source, R.id.tv_grab_time, "field 'tvGrabTime'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        OrderGrabMapDialogActivity target = this.activity;
        // A cleared activity reference means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // After this mapView is null, which the activity's lifecycle methods check before
        // forwarding calls.
        target.grabRoot = null;
        target.ivClose = null;
        target.ttvType = null;
        target.ttvOrderId = null;
        target.tvTime = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.flightRootView = null;
        target.tvFlightNumber = null;
        target.ttvFlightStatus = null;
        target.tvFlightTip = null;
        target.rvLabel = null;
        target.rvPrice = null;
        target.ringChartView = null;
        target.tvGrabTime = null;
        target.mapView = null;

        // Listeners are removed through the saved views because the activity fields are already
        // null.
        grabRootView.setOnClickListener(null);
        grabRootView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        // The base binding clears its own state last.
        super.unbind();
    }
}
