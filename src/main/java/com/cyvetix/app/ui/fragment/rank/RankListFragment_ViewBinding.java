/*
 * Lets the base binding run first, then looks up the arrow image and the two RecyclerViews of
 * RankListFragment by id in the root view. It fails if any of them is missing or has the wrong
 * type. unbind clears these three fields and then has the base class clear its own. A second
 * unbind throws because target is already null.
 */
package com.cyvetix.app.ui.fragment.rank;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateFragment_ViewBinding;

public class RankListFragment_ViewBinding extends BaseStateFragment_ViewBinding {
  public RankListFragment target;

  @UiThread
  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.ivTop = Utils.findRequiredViewAsType(source, R.id.f_iv_top, "field 'ivTop'", ImageView.class);
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.f_rv_1, "field 'rvTop'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.f_rv_2, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTop = null;
    target.rvTop = null;
    target.rvList = null;

    // The base unbind runs only after this class's fields are cleared and its target is dropped.
    super.unbind();
  }
}
