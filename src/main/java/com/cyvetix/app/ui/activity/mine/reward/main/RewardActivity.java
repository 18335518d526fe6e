/*
 * Shows a screen with three tabs, each a RewardListFragment given a different code string, paged
 * by a ViewPager2 and labelled from the items_reward string array. initData builds the fragments
 * and wires the adapter, tab listener and TabLayoutMediator. initView sets the title bar and turns
 * off the pager's overscroll glow. Tab views are inflated per position and read titles by the same
 * index as the fragment list.
 */
package com.cyvetix.app.ui.activity.mine.reward.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindArray;
import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.ui.adpater.MyStateAdapter;
import com.cyvetix.app.ui.fragment.reward.RewardListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import listener.ItineraryTabListener;

public class RewardActivity extends SimpleActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindArray(R.array.items_reward)
    String[] titles;

    /**
     * Filled in initData; its order fixes both page order and which entry of titles each tab
     * shows.
     */
    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();

        // Codes are passed as given; page 0 gets "1", page 1 gets "0", page 2 gets "2".
        fragments.add(RewardListFragment.newInstance("1"));
        fragments.add(RewardListFragment.newInstance("0"));
        fragments.add(RewardListFragment.newInstance("2"));

        // The adapter gets the activity's fragment manager and lifecycle, so the pages are hosted
        // by this activity.
        MyStateAdapter adapter = new MyStateAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new ItineraryTabListener(getContext(), false));

        // attach() creates one tab per adapter item and calls onConfigureTab for each, so tab i
        // always pairs with fragments.get(i).
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int i) {
                tab.setCustomView(createTabView(i));
            }
        }).attach();
    }

    @Override
    public void initView() {
        setTitle(R.string.title_reward);
        setLeftIconVisible(true);

        disableOverScroll();
    }

    /**
     * Inflated without a parent, so the layout root's own layout params are not applied; titles
     * must hold at least as many entries as there are fragments, or titles[position] throws.
     */
    public final View createTabView(int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tabbar, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setTextColor(getResources().getColor(R.color.color_title_used));
        tvTitle.setText(titles[position]);
        return view;
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView as child 0; the glow is set on that
     * view, and nothing happens if no child exists yet.
     */
    public final void disableOverScroll() {
        View view = viewPager.getChildAt(0);
        if (view == null) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}
