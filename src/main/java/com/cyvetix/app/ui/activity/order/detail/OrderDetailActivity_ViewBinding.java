/*
 * Looks up the order detail screen's views by resource id, stores them in fields of an
 * OrderDetailActivity, and sends clicks on four of them to that activity's single onClick method.
 * The constructor uses Butter Knife's Utils, which throws if a required view is missing; the
 * description string names the field or method in that error. The reassignment, report, cancel and
 * copy views are also kept in this binding's own fields so that unbind can detach their listeners
 * later. unbind reverses the binding, may run only once per binding, and finishes by calling the
 * parent's unbind.
 */
package com.cyvetix.app.ui.activity.order.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.TagTextView;

public class OrderDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {
  /**
   * Held until unbind runs; unbind treats a null value here as bindings that are already cleared.
   */
  public OrderDetailActivity target;

  public View reassignmentView;

  public View reportView;

  public View cancelView;

  public View copyView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that gets a click listener, so the same object can be assigned to the
    // target's field and remembered in this binding.
    View view;
    target.ttvType = Utils.findRequiredViewAsType(source, R.id.ttv_type, "field 'ttvType'", TagTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tvOrderId'", TextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", MarkTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", MarkTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MarkTextView.class);
    // Looked up as a plain View with no cast, so any view type at this id is accepted.
    target.flightRootView = Utils.findRequiredView(source, R.id.ll_flight_root, "field 'flightRootView'");
    target.tvFlightNumber = Utils.findRequiredViewAsType(source, R.id.tv_flightNumber, "field 'tvFlightNumber'", TextView.class);
    target.ttvFlightStatus = Utils.findRequiredViewAsType(source, R.id.ttv_flightStatus, "field 'ttvFlightStatus'", TagTextView.class);
    target.tvFlightTip = Utils.findRequiredViewAsType(source, R.id.tv_flightTip, "field 'tvFlightTip'", TextView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    target.rootPrice = Utils.findRequiredView(source, R.id.ll_price_root, "field 'rootPrice'");
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.rootRemark = Utils.findRequiredView(source, R.id.ll_remark_root, "field 'rootRemark'");
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The description names both the field and the click method, so an error for a missing view
    // points at both.
    view = Utils.findRequiredView(source, R.id.tv_reassignment, "field 'rootReassignment' and method 'onClick'");
    target.rootReassignment = view;
    reassignmentView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // and then forwards to the activity's shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'rootReport' and method 'onClick'");
    target.rootReport = view;
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'rootCancel' and method 'onClick'");
    target.rootCancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTravelTime = Utils.findRequiredViewAsType(source, R.id.tv_travelTime, "field 'tvTravelTime'", TextView.class);
    target.rvNoteAddress = Utils.findRequiredViewAsType(source, R.id.rv_note_address, "field 'rvNoteAddress'", RecyclerView.class);
    target.rvNote = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'rvNote'", RecyclerView.class);
    target.tvRouteDesc = Utils.findRequiredViewAsType(source, R.id.tv_route_desc, "field 'tvRouteDesc'", MarkTextView.class);
    // The copy view has no field on the activity, so this binding's reference is the only one that
    // unbind can use to clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call to unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call hits the check
    // above.
    this.target = null;

    // Nulling these fields drops the activity's references to views of the layout it no longer
    // uses.
    target.ttvType = null;
    target.tvOrderId = null;
    target.tvRoute = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTime = null;
    target.flightRootView = null;
    target.tvFlightNumber = null;
    target.ttvFlightStatus = null;
    target.tvFlightTip = null;
    target.rvLabel = null;
    target.rootPrice = null;
    target.rvPrice = null;
    target.rootRemark = null;
    target.tvRemark = null;
    target.rootReassignment = null;
    target.rootReport = null;
    target.rootCancel = null;
    target.tvTravelTime = null;
    target.rvNoteAddress = null;
    target.rvNote = null;
    target.tvRouteDesc = null;

    // Each listener captures the target, so it is removed to stop the views from keeping the
    // activity reachable.
    reassignmentView.setOnClickListener(null);
    reassignmentView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    copyView.setOnClickListener(null);
    copyView = null;

    // The parent's bindings are cleared last, after this class has cleared its own.
    super.unbind();
  }
}
