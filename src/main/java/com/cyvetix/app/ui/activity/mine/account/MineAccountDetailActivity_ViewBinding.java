/*
 * Binds the three required views of MineAccountDetailActivity after the base binding. unbind
 * clears them once and then unbinds the base class.
 */
package com.cyvetix.app.ui.activity.mine.account;

import com.cyvetix.app.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.TagTextView;

public class MineAccountDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {
  /**
   * Set to null on unbind, so a second unbind throws.
   */
  public MineAccountDetailActivity target;

  @UiThread
  public MineAccountDetailActivity_ViewBinding(MineAccountDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.account_detail_price, "field 'tvPrice'", TextView.class);
    target.ttvPriceType = Utils.findRequiredViewAsType(source, R.id.account_detail_price_type, "field 'ttvPriceType'", TagTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineAccountDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.ttvPriceType = null;
    target.recyclerView = null;

    super.unbind();
  }
}
