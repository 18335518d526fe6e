/*
 * Finds the vehicle screen's four text views and its update button by id, stores them in
 * MineVehicleActivity, and sends taps on the button to onClickUpdate. Every id is required, so a
 * layout without one fails when the binding is built. unbind clears the fields and the listener
 * once, then the base bindings.
 */
package com.cyvetix.app.ui.activity.mine.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class MineVehicleActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public MineVehicleActivity target;
    public View viewBtnUpdate;

    @UiThread
    public MineVehicleActivity_ViewBinding(final MineVehicleActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_number, "field 'tvNumber'", TextView.class);
        target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_color, "field 'tvColor'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_model, "field 'tvModel'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvType'", TextView.class);
        // One lookup serves both the button field and the click handler, so the description names
        // both uses.
        View view = Utils.findRequiredView(source, R.id.btn_vehicle_update, "field 'btnUpdate' and method 'onClickUpdate'");
        // castView checks that the view already found is a Button before it is stored.
        target.btnUpdate = Utils.castView(view, R.id.btn_vehicle_update, "field 'btnUpdate'", Button.class);
        this.viewBtnUpdate = view;
        // The listener is attached even while the button is hidden, but a view with visibility
        // GONE gets no taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpdate();
            }
        });
    }

    @Override
    public void unbind() {
        MineVehicleActivity target = this.target;
        if (target == null) {
            // Because target is nulled just below, a second unbind arrives here and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvNumber = null;
        target.tvColor = null;
        target.tvModel = null;
        target.tvType = null;
        target.btnUpdate = null;
        // The listener holds the activity, so it is detached before the button reference is
        // dropped.
        this.viewBtnUpdate.setOnClickListener(null);
        this.viewBtnUpdate = null;
        super.unbind();
    }
}
