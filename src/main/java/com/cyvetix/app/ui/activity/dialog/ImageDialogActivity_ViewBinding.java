/*
 * Binder that fills ImageDialogActivity's photoView and ivClose from the inflated layout and
 * routes close-icon clicks, debounced, to the activity's onClick. unbind nulls those fields,
 * detaches the listener and then lets the parent binder clear its own bindings. It can run only
 * once.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public ImageDialogActivity target;

  public View closeView;

  @UiThread
  public ImageDialogActivity_ViewBinding(final ImageDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The clicked view is kept here so unbind can still remove its listener after target.ivClose
    // has been nulled.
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
    ImageDialogActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.ivClose = null;

    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
