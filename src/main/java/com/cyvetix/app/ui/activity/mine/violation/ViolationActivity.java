/*
 * Shows a two-page screen in a ViewPager2, where each page is a list fragment: one is created with
 * "PenaltySheet" and one with "ToNoDetails". initData builds the fragment list and gives it to the
 * state adapter. It then links the TabLayout to the pager through a TabLayoutMediator, which
 * builds custom tab views titled from the bound string array. initView sets up the title bar and
 * turns off the pager's over-scroll effect.
 */
package com.cyvetix.app.ui.activity.mine.violation;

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
import com.cyvetix.app.ui.fragment.violation.ViolationListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import listener.ItineraryTabListener;

public class ViolationActivity extends SimpleActivity {

    @BindView(R.id.tab_violation)
    TabLayout tabLayout;
    @BindView(R.id.vp_violation)
    ViewPager2 viewPager;
    @BindArray(R.array.violation_list)
    String[] titles;

    /**
     * List order is page order: position 0 is the "PenaltySheet" list and position 1 the
     * "ToNoDetails" list, and the same position indexes titles for the tab text.
     */
    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation;
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        fragments.add(ViolationListFragment.newInstance("PenaltySheet"));
        fragments.add(ViolationListFragment.newInstance("ToNoDetails"));
        MyStateAdapter myStateAdapter = new MyStateAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(myStateAdapter);
        //点击事件
        tabLayout.addOnTabSelectedListener(new ItineraryTabListener(getContext(), false));
        //绑定TabLayout和ViewPager2
        final TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The mediator calls this once for each adapter position, so each tab gets its own
                // inflated view rather than plain tab text.
                tab.setCustomView(createTabView(position));
            }
        });
        //关联Viewpager
        mediator.attach();
    }

    @Override
    public void initView() {
        setTitle("违规查询");
        setLeftIconVisible(true);
        hideOverScroll();
    }

    /**
     * Inflated with a null parent, so the tab owns the view's placement; the gray color is set
     * here for every tab, and titles must hold at least as many entries as there are pages or
     * indexing throws.
     */
    public final View createTabView(int position) {
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.view_tablayout_textview, null);
        TextView tab = tabView.findViewById(R.id.tv_tab);
        tab.setTextColor(getResources().getColor(R.color.gray_808080));
        tab.setText(titles[position]);
        return tabView;
    }

    /**
     * 关闭ViewPager2内部RecyclerView的越界滑动效果
     */
    public final void hideOverScroll() {
        // Only the pager's first child is checked; with no child the method returns, and a child
        // of another type is left unchanged.
        View child = viewPager.getChildAt(0);
        if (child == null) {
            return;
        }
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}
