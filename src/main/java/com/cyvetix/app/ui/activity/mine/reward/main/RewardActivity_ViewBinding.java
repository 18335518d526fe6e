/*
 * Binds RewardActivity's tab layout and view pager from the inflated view, loads its title array
 * from resources, and clears the view fields again on unbind. The parent binding handles the
 * fields of the base activity.
 */
package com.cyvetix.app.ui.activity.mine.reward.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class RewardActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public RewardActivity target;

    @UiThread
    public RewardActivity_ViewBinding(RewardActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type, naming
        // the field in the message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);

        // The array is read from resources, not a view, so unbind below leaves titles in place.
        target.titles = source.getContext().getResources().getStringArray(R.array.items_reward);
    }

    @Override
    public void unbind() {
        RewardActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
