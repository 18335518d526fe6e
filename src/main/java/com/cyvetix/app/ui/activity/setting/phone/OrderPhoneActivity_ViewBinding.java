/*
 * Binds OrderPhoneActivity's two text views and its button from the inflated layout. Button taps
 * go to onClick through a debouncing listener, and unbind reverses every binding. The constructor
 * is marked to run on the UI thread.
 */
package com.cyvetix.app.ui.activity.setting.phone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class OrderPhoneActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public OrderPhoneActivity target;

  public View viewBtn;

  @UiThread
  public OrderPhoneActivity_ViewBinding(final OrderPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rootView_order_phone_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.rootView_order_phone_tv_desc, "field 'tvDesc'", TextView.class);
    // The button is looked up once as a plain View, kept in viewBtn so unbind can remove its
    // listener, and cast to Button for the field. Butterknife's required lookup throws if the id
    // is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.rootView_order_phone_btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.rootView_order_phone_btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind stops at the check above with
    // IllegalStateException instead of touching released views.
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.btn = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;

    super.unbind();
  }
}
