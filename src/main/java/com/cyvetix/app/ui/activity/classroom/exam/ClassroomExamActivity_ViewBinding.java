/*
 * Binds ClassroomExamActivity's footer and list fields and routes submit clicks to its onClick.
 * unbind clears those fields and the submit listener, then hands off to the base class. A second
 * call throws, because target is nulled first.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import com.cyvetix.app.R;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.NoTouchRecyclerView;

public class ClassroomExamActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public ClassroomExamActivity target;

  public View submitView;

  @UiThread
  public ClassroomExamActivity_ViewBinding(final ClassroomExamActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rootFoot = Utils.findRequiredView(source, R.id.rootFoot, "field 'rootFoot'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NoTouchRecyclerView.class);
    // The submit button has no field of its own; only submitView keeps it, so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClassroomExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFoot = null;
    target.recyclerView = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
