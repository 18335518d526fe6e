/*
 * Wires MineItineraryDetailActivity's fields to views in the inflated layout, and routes taps on
 * the report row, settlement view and copy view to the activity's onClick. The constructor looks
 * up every view, failing if a required one is missing or has the wrong type. It keeps the three
 * clickable views so that unbind can remove their listeners. unbind nulls the activity fields,
 * detaches the listeners and then lets the superclass unbind.
 */
package com.cyvetix.app.ui.activity.mine.itinerary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;

public class MineItineraryDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public MineItineraryDetailActivity activity;
    /**
     * These references let unbind clear the listeners. The settlement and copy views have no
     * activity field, and llReport is nulled on the activity before its listener is removed.
     */
    public View llReportView;
    public View copyOrderView;
    public View settlementView;

    @UiThread
    public MineItineraryDetailActivity_ViewBinding(final MineItineraryDetailActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        activity.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        activity.ttvType = Utils.findRequiredViewAsType(source, R.id.ttv_type, "field 'ttvType'", TagTextView.class);
        activity.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        activity.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tv_price_type, "field 'tvPriceType'", TextView.class);
        activity.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        activity.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", MarkTextView.class);
        activity.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", MarkTextView.class);
        activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MarkTextView.class);
        // Looked up as a plain View, so the flight block may be any view type.
        activity.flightRootView = Utils.findRequiredView(source, R.id.flight_root_view, "field 'flightRootView'");
        activity.tvFlightNumber = Utils.findRequiredViewAsType(source, R.id.tv_flight_number, "field 'tvFlightNumber'", TextView.class);
        activity.ttvFlightStatus = Utils.findRequiredViewAsType(source, R.id.ttv_flight_status, "field 'ttvFlightStatus'", TagTextView.class);
        activity.tvFlightTip = Utils.findRequiredViewAsType(source, R.id.tv_flight_tip, "field 'tvFlightTip'", TextView.class);
        // One lookup serves both the llReport field and its click handler; castView then checks
        // that the view is a LinearLayout.
        View outRepor = Utils.findRequiredView(source, R.id.ll_report, "field 'llReport' and method 'onClick'");
        activity.llReport = Utils.castView(outRepor, R.id.ll_report, "field 'llReport'", LinearLayout.class);
        this.llReportView = outRepor;
        // DebouncingOnClickListener drops further clicks until the main thread has run its posted
        // reset, and onClick then applies its own fast-click check as well.
        outRepor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.rvNoteAddress = Utils.findRequiredViewAsType(source, R.id.rv_note_address, "field 'rvNoteAddress'", RecyclerView.class);
        activity.rvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'rvNote'", RecyclerView.class);
        activity.tvRouteDesc = Utils.findRequiredViewAsType(source, R.id.tv_route_desc, "field 'tvRouteDesc'", MarkTextView.class);
        // The settlement and copy views are only click targets; the activity has no field for
        // either.
        View settlement = Utils.findRequiredView(source, R.id.settlement_view, "method 'onClick'");
        this.settlementView = settlement;
        settlement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View copy = Utils.findRequiredView(source, R.id.copy_order_view, "method 'onClick'");
        this.copyOrderView = copy;
        copy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineItineraryDetailActivity target = this.activity;
        // Calling unbind twice throws, because the first call clears this.activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.tvOrderId = null;
        target.ttvType = null;
        target.tvStatus = null;
        target.tvPriceType = null;
        target.tvPrice = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.tvTime = null;
        target.flightRootView = null;
        target.tvFlightNumber = null;
        target.ttvFlightStatus = null;
        target.tvFlightTip = null;
        target.llReport = null;
        target.rvNoteAddress = null;
        target.rvNote = null;
        target.tvRouteDesc = null;

        // The listeners are removed so these views no longer call back into the unbound activity.
        this.llReportView.setOnClickListener(null);
        this.llReportView = null;

        this.settlementView.setOnClickListener(null);
        this.settlementView = null;

        this.copyOrderView.setOnClickListener(null);
        this.copyOrderView = null;

        // The superclass unbinds last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
