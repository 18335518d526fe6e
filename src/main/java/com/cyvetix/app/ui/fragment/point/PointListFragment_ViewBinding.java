/*
 * Looks up the RecyclerView with id rv_point_list in the fragment's root view and stores it in
 * PointListFragment.recyclerView. findRequiredViewAsType fails if that view is missing or has
 * another type. unbind clears the field and can succeed only once.
 */
package com.cyvetix.app.ui.fragment.point;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetix.app.R;

public class PointListFragment_ViewBinding implements Unbinder {
  public PointListFragment target;

  @UiThread
  public PointListFragment_ViewBinding(PointListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_point_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointListFragment target = this.target;
    // target is set to null by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
