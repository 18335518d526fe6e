/*
 * Binds SplashActivity's logo and ad containers, the ad image and the skip label from the inflated
 * layout. Taps on the image and on the label both go to the shared onClick(View). unbind clears
 * the fields and both listeners.
 */
package com.cyvetix.app.ui.activity.splash;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.TagTextView;

public class SplashActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public SplashActivity target;

  public View viewIvAd;

  public View viewTtvCurrent;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootLogo = Utils.findRequiredView(source, R.id.rootView_splash_logo, "field 'rootLogo'");
    target.rootAd = Utils.findRequiredView(source, R.id.rootView_splash_ad, "field 'rootAd'");
    // The same View reference is cast for the field and kept in viewIvAd, so unbind detaches the
    // listener from the very view that received it.
    View view = Utils.findRequiredView(source, R.id.rootView_splash_iv_ad, "field 'ivAd' and method 'onClick'");
    target.ivAd = Utils.castView(view, R.id.rootView_splash_iv_ad, "field 'ivAd'", ImageView.class);
    viewIvAd = view;
    // Butterknife's DebouncingOnClickListener drops a tap that arrives before the previous one has
    // been handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local view is reused for the skip label, and viewTtvCurrent keeps it so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rootView_splash_ttv_current, "field 'ttvCurrent' and method 'onClick'");
    target.ttvCurrent = Utils.castView(view, R.id.rootView_splash_ttv_current, "field 'ttvCurrent'", TagTextView.class);
    viewTtvCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target null and throws, so it never touches views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLogo = null;
    target.rootAd = null;
    target.ivAd = null;
    target.ttvCurrent = null;

    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
    viewTtvCurrent.setOnClickListener(null);
    viewTtvCurrent = null;

    super.unbind();
  }
}
