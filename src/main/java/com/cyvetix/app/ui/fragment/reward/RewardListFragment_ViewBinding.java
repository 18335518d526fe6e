/*
 * Lets the base binding run first, then looks up the card, the tip text and the RecyclerView of
 * RewardListFragment by id in the root view. It fails if any of them is missing or has the wrong
 * type. unbind clears these three fields before the base class clears its own bindings. A second
 * call throws because target is already null.
 */
package com.cyvetix.app.ui.fragment.reward;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateFragment_ViewBinding;

public class RewardListFragment_ViewBinding extends BaseStateFragment_ViewBinding {
  public RewardListFragment target;

  @UiThread
  public RewardListFragment_ViewBinding(RewardListFragment target, View source) {
    // The superclass binds its own views before this class binds the three fields below.
    super(target, source);
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.f_card_view, "field 'cardView'", CardView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.f_tv_tip, "field 'tvTip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.f_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RewardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.tvTip = null;
    target.recyclerView = null;

    // This runs last, after this class has dropped its target and cleared its own fields.
    super.unbind();
  }
}
