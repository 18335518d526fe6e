/*
 * Connects ViolationActivity's tab, pager and title-array fields to the inflated layout and its
 * resources, then clears the view fields on unbind before the base binding runs its own cleanup.
 */
package com.cyvetix.app.ui.activity.mine.violation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class ViolationActivity_ViewBinding extends SimpleActivity_ViewBinding {

    /**
     * Becomes null on unbind, which is what marks these bindings as cleared.
     */
    public ViolationActivity target;


    @UiThread
    public ViolationActivity_ViewBinding(ViolationActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws with the quoted field name if the id is absent from source or the view has
        // another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_violation, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_violation, "field 'viewPager'", ViewPager2.class);
        // Titles come from resources rather than the view tree, and unbind leaves this field as it
        // is.
        target.titles = source.getContext().getResources().getStringArray(R.array.violation_list);
    }

    @Override
    public void unbind() {
        ViolationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first means a second unbind hits the check above and throws.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        super.unbind();
    }
}
