/*
 * Binds the result screen's image and two text views into ClassroomExamResultActivity, and routes
 * close-button clicks to its onClick. The close button is kept only in closeView, so unbind can
 * detach its listener after clearing the activity's fields.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import com.cyvetix.app.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ClassroomExamResultActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public ClassroomExamResultActivity target;

  public View closeView;

  @UiThread
  public ClassroomExamResultActivity_ViewBinding(final ClassroomExamResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks that id or the view is not of the
    // expected type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassroomExamResultActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvSubTitle = null;

    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
