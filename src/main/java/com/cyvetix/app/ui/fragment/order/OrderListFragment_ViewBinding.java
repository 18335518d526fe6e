/*
 * Connects OrderListFragment's annotated view fields and its onClick method to the layout. The
 * constructor finds each required view by id and casts the three date views to TextView. It keeps
 * those three views so their listeners can be removed later and attaches debounced listeners that
 * forward to onClick. unbind reverses all of this, clearing the fragment's fields before the base
 * bindings, and a second call throws.
 */
package com.cyvetix.app.ui.fragment.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateFragment_ViewBinding;

public class OrderListFragment_ViewBinding extends BaseStateFragment_ViewBinding {
  public OrderListFragment target;

  public View viewDateStart;

  public View viewDateEnd;

  public View viewDateClear;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given field description when the id is missing from the
    // layout.
    target.dateRootView = Utils.findRequiredView(source, R.id.rl_date, "field 'dateRootView'");
    view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'tvDateStart' and method 'onClick'");
    target.tvDateStart = Utils.castView(view, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
    viewDateStart = view;
    // This debounce sits in front of the fragment's own isFastClick check, so repeat taps pass two
    // guards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tvDateEnd' and method 'onClick'");
    target.tvDateEnd = Utils.castView(view, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_clear, "field 'tvDateClear' and method 'onClick'");
    target.tvDateClear = Utils.castView(view, R.id.tv_date_clear, "field 'tvDateClear'", TextView.class);
    viewDateClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.dateRootView = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.tvDateClear = null;

    // The listeners are removed so these views no longer forward clicks to the released fragment.
    viewDateStart.setOnClickListener(null);
    viewDateStart = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewDateClear.setOnClickListener(null);
    viewDateClear = null;

    // Base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
