/*
 * Binds the recycler view of ViolationAppealDetailActivity, throwing if the id is missing. unbind
 * clears the view and the target, and a second unbind throws IllegalStateException.
 */
package com.cyvetix.app.ui.activity.mine.violation.appeal;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ViolationAppealDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {
  /**
   * Becomes null after unbind, which is how a repeat call is detected.
   */
  public ViolationAppealDetailActivity target;

  @UiThread
  public ViolationAppealDetailActivity_ViewBinding(ViolationAppealDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_appeal_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ViolationAppealDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
