/*
 * Binds the RightSlideView with id rsv_slide into RouteNaviActivity's rsvSlide field and releases
 * it on unbind. The superclass binding runs first when binding and last when unbinding.
 */
package com.cyvetix.app.ui.activity.map.navi;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.RightSlideView;

public class RouteNaviActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public RouteNaviActivity target;

    @UiThread
    public RouteNaviActivity_ViewBinding(RouteNaviActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rsvSlide = Utils.findRequiredViewAsType(source, R.id.rsv_slide, "field 'rsvSlide'", RightSlideView.class);
    }

    @Override
    public void unbind() {
        RouteNaviActivity target = this.target;
        // The target is cleared before the field, so a second unbind call throws instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rsvSlide = null;

        super.unbind();
    }
}
