/*
 * Connects OrderChargeTollActivity to its inflated layout. The constructor finds each required
 * view by id, casts it into the activity's fields and loads the confirm string. For the two
 * EditTexts it attaches TextWatchers that forward only afterTextChanged to afterTollChanged and
 * afterDescChanged. unbind reverses this: it clears the fields, detaches both watchers from the
 * same views and then calls the base unbind.
 */
package com.cyvetix.app.ui.activity.order.charge;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.RightSlideView;
import com.cyvetix.app.widget.myview.CameraImageView;
import com.cyvetix.app.widget.myview.NoTouchLinearLayout;

public class OrderChargeTollActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public OrderChargeTollActivity target;

  /**
   * Each watcher is stored with the view it was added to, so unbind can remove that exact listener
   * instance.
   */
  public View tollView;
  public TextWatcher tollWatcher;
  public View descView;
  public TextWatcher descWatcher;

  @UiThread
  public OrderChargeTollActivity_ViewBinding(OrderChargeTollActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", NoTouchLinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The view is looked up once and reused for both the cast field and the watcher. The
    // description string is only used in error messages when the id is missing.
    view = Utils.findRequiredView(source, R.id.et_toll, "field 'etToll' and method 'afterTollChanged'");
    target.etToll = Utils.castView(view, R.id.et_toll, "field 'etToll'", EditText.class);
    tollView = view;
    // Only afterTextChanged does anything; the other two callbacks are empty.
    tollWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The toll field is routed to afterTollChanged and the remarks field to afterDescChanged;
        // the two must not be swapped.
        target.afterTollChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(tollWatcher);
    target.imgToll = Utils.findRequiredViewAsType(source, R.id.img_toll, "field 'imgToll'", CameraImageView.class);
    view = Utils.findRequiredView(source, R.id.et_desc, "field 'etDesc' and method 'afterDescChanged'");
    target.etDesc = Utils.castView(view, R.id.et_desc, "field 'etDesc'", EditText.class);
    descView = view;
    descWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterDescChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(descWatcher);
    target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.tv_desc_num, "field 'tvDescNum'", TextView.class);
    target.rsvSlide = Utils.findRequiredViewAsType(source, R.id.rsv_slide, "field 'rsvSlide'", RightSlideView.class);

    Context context = source.getContext();
    // Fills the string field bound with BindString from the resources of the source view's
    // context.
    target.confirm = context.getResources().getString(R.string.confirm);
  }

  @Override
  public void unbind() {
    OrderChargeTollActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTip = null;
    target.etToll = null;
    target.imgToll = null;
    target.etDesc = null;
    target.tvDescNum = null;
    target.rsvSlide = null;

    ((TextView) tollView).removeTextChangedListener(tollWatcher);
    tollWatcher = null;
    tollView = null;
    ((TextView) descView).removeTextChangedListener(descWatcher);
    descWatcher = null;
    descView = null;

    super.unbind();
  }
}
