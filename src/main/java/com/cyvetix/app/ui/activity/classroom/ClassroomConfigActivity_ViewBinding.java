/*
 * Binds the tab layout and the view pager of ClassroomConfigActivity to its fields after the base
 * bindings, and clears them on unbind.
 */
package com.cyvetix.app.ui.activity.classroom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class ClassroomConfigActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ClassroomConfigActivity target;

    @UiThread
    public ClassroomConfigActivity_ViewBinding(ClassroomConfigActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        ClassroomConfigActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
        super.unbind();
    }
}
