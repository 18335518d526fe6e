/*
 * Binds VehicleDetectActivity's image view and sends clicks on the detect button to its onClick
 * through a debouncing listener. unbind clears the field and listener, and throws if called a
 * second time.
 */
package com.cyvetix.app.ui.activity.detact;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.CameraImageView;

public class VehicleDetectActivity_ViewBinding extends SimpleActivity_ViewBinding{

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    public VehicleDetectActivity target;

    /**
     * Kept so unbind can remove its listener.
     */
    public View detectView;

    @UiThread
    public VehicleDetectActivity_ViewBinding(VehicleDetectActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the layout has no such view or it is not a CameraImageView.
        target.imgVehicle = Utils.findRequiredViewAsType(source,R.id.img_vehicle,"field 'imgVehicle'", CameraImageView.class);
        View view = Utils.findRequiredView(source,R.id.btn_detect_vehicle,"method 'onClick'");
        detectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        VehicleDetectActivity target = this.target;
        if(target == null){
            // A second unbind fails here instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgVehicle = null;
        detectView.setOnClickListener(null);
        detectView = null;
        super.unbind();
    }
}
