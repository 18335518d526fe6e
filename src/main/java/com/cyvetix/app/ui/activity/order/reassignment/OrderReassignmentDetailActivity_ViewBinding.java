/*
 * Stores the six text views of the reassignment detail screen in the activity's fields and sends
 * clicks on the copy view to its onClick. unbind reverses this: it can run only once, nulls the
 * fields, removes the click listener and then calls the parent's unbind.
 */
package com.cyvetix.app.ui.activity.order.reassignment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class OrderReassignmentDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public OrderReassignmentDetailActivity target;

  /**
   * The copy view has no field on the activity, so this reference is the only one available for
   * clearing its listener in unbind.
   */
  public View copyView;

  @UiThread
  public OrderReassignmentDetailActivity_ViewBinding(final OrderReassignmentDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_reassignment_orderId, "field 'tvOrderId'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_reassignment_type, "field 'tvType'", TextView.class);
    target.tvMonkey = Utils.findRequiredViewAsType(source, R.id.tv_monkey, "field 'tvMonkey'", TextView.class);
    target.tvMonkeyDesc = Utils.findRequiredViewAsType(source, R.id.tv_monkey_desc, "field 'tvMonkeyDesc'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_reassignment_time, "field 'tvTime'", TextView.class);
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_reassignment_copy, "method 'onClick'");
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
    OrderReassignmentDetailActivity target = this.target;
    // A second call to unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvType = null;
    target.tvMonkey = null;
    target.tvMonkeyDesc = null;
    target.tvReason = null;
    target.tvTime = null;

    // The listener captures the target, so it is removed to let the view stop keeping the activity
    // reachable.
    copyView.setOnClickListener(null);
    copyView = null;

    super.unbind();
  }
}
