/*
 * Binds RankActivity's views and resources. The constructor looks up each required view by id,
 * stores it in the activity's fields, hooks the two header icons to onClick through debouncing
 * listeners and loads tab_main into titles. unbind reverses this, nulling the fields and detaching
 * the listeners before the superclass clears its own bindings.
 */
package com.cyvetix.app.ui.activity.main;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class RankActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public RankActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners attached below.
   */
  public View ivLeftView;
  public View ivRightView;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent from the layout, and the
    // quoted description names the field in the message.
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.titles = res.getStringArray(R.array.tab_main);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTag = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.llBottom = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;

    super.unbind();
  }
}
