/*
 * Wires PaintActivity's layout into its fields and its click handler. The constructor finds the
 * three buttons and the PaintView by id and stores them in the activity's fields. It routes every
 * button click to the single onClick, which tells the buttons apart by view id. unbind undoes
 * this: it clears the activity's fields, removes the listeners, then lets the base class clean up.
 */
package com.cyvetix.app.ui.activity.classroom;

import com.cyvetix.app.R;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.paintview.PaintView;

public class PaintActivity_ViewBinding extends SimpleActivity_ViewBinding {
  public PaintActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's button fields are nulled.
   */
  public View btnBackView;

  public View btnClearView;

  public View btnSaveView;

  @UiThread
  public PaintActivity_ViewBinding(final PaintActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time when the id is missing, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
    btnBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next main-thread pass.
    // This comes on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onClick'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.paintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'paintView'", PaintView.class);
  }

  @Override
  public void unbind() {
    PaintActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnClear = null;
    target.btnSave = null;
    target.paintView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    super.unbind();
  }
}
