/*
 * Binds MineAccountListActivity's date and "all" text views after the base binding. It sends
 * clicks on the date view to the activity's no-argument onClick. unbind clears the fields and the
 * listener once, then unbinds the base class.
 */
package com.cyvetix.app.ui.activity.mine.account;

import com.cyvetix.app.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class MineAccountListActivity_ViewBinding extends BaseStateActivity_ViewBinding {
  public MineAccountListActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  public View viewDate;

  @UiThread
  public MineAccountListActivity_ViewBinding(final MineAccountListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The date view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.account_list_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.account_list_date, "field 'tvDate'", TextView.class);
    viewDate = view;
    // The click is forwarded without the view, because the activity's onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Bound as a field only, with no click handler attached here.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.account_list_all, "field 'tvAll'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAccountListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvAll = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    viewDate.setOnClickListener(null);
    viewDate = null;

    super.unbind();
  }
}
