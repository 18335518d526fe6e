/*
 * Binder for OrderGrabDialogActivity. It fills the twelve view fields from the inflated layout,
 * wires the close icon to the activity's onClick through a debouncing listener, and loads the grab
 * label string from resources. unbind nulls every field, detaches the close listener and then lets
 * the parent binder clear its own bindings. It may run only once.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.SwipeView;
import com.cyvetix.app.widget.myview.TagTextView;

public class OrderGrabDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public OrderGrabDialogActivity target;

  public View closeView;

  @UiThread
  public OrderGrabDialogActivity_ViewBinding(final OrderGrabDialogActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call looks up the id and casts the view to the field's type. The
    // quoted text names the field, so a missing view or a wrong type is reported against it.
    target.ttvType = Utils.findRequiredViewAsType(source, R.id.ttv_type, "field 'ttvType'", TagTextView.class);
    target.ttvOrderId = Utils.findRequiredViewAsType(source, R.id.ttv_order_id, "field 'ttvOrderId'", TagTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", MarkTextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", MarkTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", MarkTextView.class);
    // The flight container is bound as a plain View because the activity only toggles its
    // visibility.
    target.flightRootView = Utils.findRequiredView(source, R.id.rl_flight, "field 'flightRootView'");
    target.tvFlightNumber = Utils.findRequiredViewAsType(source, R.id.tv_flight_number, "field 'tvFlightNumber'", TextView.class);
    target.ttvFlightStatus = Utils.findRequiredViewAsType(source, R.id.ttv_flight_status, "field 'ttvFlightStatus'", TagTextView.class);
    target.tvFlightTip = Utils.findRequiredViewAsType(source, R.id.tv_flight_tip, "field 'tvFlightTip'", TextView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeView.class);
    // The close icon has no field on the activity. closeView is the only handle kept, so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_grab_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // grabText is read from the source view's resources. The activity builds both the swipe text
    // and the "(Ns)" countdown label from this value.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grabText = res.getString(R.string.a00230);
  }

  @Override
  public void unbind() {
    OrderGrabDialogActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.swipeView = null;

    // The listener is detached before super.unbind, so the close icon no longer calls into an
    // activity whose fields are already cleared.
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
