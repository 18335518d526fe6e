/*
 * Binds MineItineraryActivity's tab layout, pager and title array from the inflated view, and
 * clears the two view fields again on unbind.
 */
package com.cyvetix.app.ui.activity.mine.itinerary;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class MineItineraryActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public MineItineraryActivity activity;

    @UiThread
    public MineItineraryActivity_ViewBinding(MineItineraryActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        // findRequiredViewAsType throws if an id is absent or the view has a different type, so
        // the layout must contain both ids with these types.
        activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);

        Resources res = source.getContext().getResources();
        // The titles come from resources rather than from a view, so unbind leaves them set.
        activity.titles = res.getStringArray(R.array.itinerary_tab_titles);
    }

    @Override
    public void unbind() {
        MineItineraryActivity target = this.activity;
        // A second unbind throws, because the first call sets this.activity to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
