/*
 * Hosts four itinerary list fragments in a ViewPager2 with a tab strip. initData builds the
 * fragments and attaches them through MyStateAdapter. It links tabs to pages with
 * TabLayoutMediator, using inflated custom tab views, and may open the third page based on an
 * intent extra. initView sets up the title bar and turns off the pager's overscroll effect. The
 * right-hand title text opens the reassignment list.
 */
package com.cyvetix.app.ui.activity.mine.itinerary;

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
import com.cyvetix.app.ui.activity.order.reassignment.OrderReassignmentListActivity;
import com.cyvetix.app.ui.adpater.MyStateAdapter;
import com.cyvetix.app.ui.fragment.itinerary.ItineraryListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import listener.ItineraryTabListener;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MineItineraryActivity extends SimpleActivity {
    /**
     * Tab titles, looked up by page position in createTabView. The array needs at least as many
     * entries as there are fragments, or a tab lookup throws ArrayIndexOutOfBoundsException.
     */
    @BindArray(R.array.itinerary_tab_titles)
    String[] titles;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_itinerary;
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        // Each fragment gets a different first argument and false. The order here fixes the page
        // index that each tab title and the status jump below refer to.
        fragments.add(ItineraryListFragment.newInstance("4",false));
        fragments.add(ItineraryListFragment.newInstance("90,5,6",false));
        //已完成
        fragments.add(ItineraryListFragment.newInstance("7", false));
        fragments.add(ItineraryListFragment.newInstance("-1", false));

        MyStateAdapter myStateAdapter = new MyStateAdapter(getSupportFragmentManager(),
                getLifecycle(), fragments);
        viewPager.setAdapter(myStateAdapter);

        tabLayout.addOnTabSelectedListener(new ItineraryTabListener(getContext(), false));
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(getTabCustomView(MineItineraryActivity.this, position));
            }
        }).attach();

        // Only an exact match with the literal below moves the pager. A missing or different value
        // leaves it on page 0. Index 2 is the fragment built with "7".
        String status = getIntent().getStringExtra("status");
        if (!StringUtils.isEmpty(status)) {
            if (status.equals("已完成")) {
                viewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public void initView() {
        setTitle("我的行程");
        setLeftIconVisible(true);
        setRightText("改派记录");
        // If the pager has no child yet, this call returns without changing anything.
        disableViewPagerOverScroll();
    }

    /**
     * Static helper called from the mediator callback; it forwards to createTabView on the given
     * activity.
     */
    public static View getTabCustomView(MineItineraryActivity self, int position) {
        return self.createTabView(position);
    }

    public final View createTabView(int position) {
        // Inflated without a parent, so no root layout params apply. Every tab's text gets the
        // same theme color.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_itinerary_tab, null);
        TextView textView = view.findViewById(R.id.txt_title);
        textView.setTextColor(getResources().getColor(R.color.main_theme_color));
        textView.setText(titles[position]);
        return view;
    }

    public final void disableViewPagerOverScroll() {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. Setting
        // OVER_SCROLL_NEVER on that child removes the edge effect when swiping past the first or
        // last page.
        View childAt = viewPager.getChildAt(0);
        if (childAt == null) {
            return;
        }
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void onClickTextRight() {
        openActivity(OrderReassignmentListActivity.class);
    }
}
