/*
 * Finds the service points text view by id, stores it in ServicePointsActivity, and clears it
 * again on unbind. The view is required, so a layout without that id fails when the binding is
 * built.
 */
package com.cyvetix.app.ui.activity.mine.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ServicePointsActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ServicePointsActivity target;

    @UiThread
    public ServicePointsActivity_ViewBinding(ServicePointsActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_service_points, "field 'tvPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        ServicePointsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeat unbind hit the check above and throw.
        this.target = null;
        target.tvPoints = null;
        super.unbind();
    }
}
