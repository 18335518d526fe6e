/*
 * Connects ProblemCommonActivity to its layout: the constructor looks up the two lists, attaches
 * click handlers to the cancel and service views and loads the two string arrays from resources,
 * and unbind reverses this.
 */
package com.cyvetix.app.ui.activity.register.problem;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ProblemCommonActivity_ViewBinding extends SimpleActivity_ViewBinding {
  private ProblemCommonActivity target;

  /**
   * Kept so unbind can detach the listeners set in the constructor.
   */
  private View viewCancel;

  private View viewService;

  @UiThread
  public ProblemCommonActivity_ViewBinding(final ProblemCommonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvText = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'rvText'", RecyclerView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    viewCancel = view;
    // Both views forward to the activity's single onClick, which switches on the view id; the
    // debouncing listener drops a click that follows too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    Resources res = source.getContext().getResources();
    target.strTexts = res.getStringArray(R.array.register_suggest_text);
    target.strImgs = res.getStringArray(R.array.register_suggest_img);
  }

  @Override
  public void unbind() {
    ProblemCommonActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvText = null;
    target.rvImg = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewService.setOnClickListener(null);
    viewService = null;

    super.unbind();
  }
}
