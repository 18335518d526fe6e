/*
 * Feeds ViewPager2 from a list of fragment instances supplied by the caller, so the page count and
 * order follow that list exactly.
 */
package com.cyvetix.app.ui.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages over a fixed list of fragments, one page per fragment in list order.
 */
public class MyStateAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public MyStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so the list size fixes how many pages
        // there are.
        return fragments.size();
    }
}
