/*
 * Shows two ranking lists in a ViewPager2, with a custom view for each tab. initData builds the
 * two pages and links the tabs to them through TabLayoutMediator. initView hides the tag image and
 * the bottom bar and sets the two header icons, which close the screen or open MineActivity.
 */
package com.cyvetix.app.ui.activity.main;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.ui.activity.mine.MineActivity;
import com.cyvetix.app.ui.adpater.MyStateAdapter;
import com.cyvetix.app.ui.fragment.rank.RankListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.util.ClickUtils;

import listener.ItineraryTabListener;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends SimpleActivity {

    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindArray(R.array.tab_main)
    String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    public void initData() {
        // Page 0 is RankListFragment.newInstance(1) and page 1 is newInstance(0). Tab titles come
        // from titles at the same position, so tab_main needs at least two entries, or
        // buildTabView throws ArrayIndexOutOfBoundsException.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RankListFragment.newInstance(1));
        fragmentList.add(RankListFragment.newInstance(0));
        MyStateAdapter adapter = new MyStateAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        viewPager.setAdapter(adapter);

        //tablayout样式处理
        tabLayout.addOnTabSelectedListener(new ItineraryTabListener(getContext(), true));
        // attach() creates one tab per adapter page and calls onConfigureTab for each, so the
        // adapter must already be set, as it is above.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(buildTabView(position));
            }
        }).attach();

    }

    @Override
    public void initView() {
        addFloatingView();
        disableOverScroll();
        ivTag.setVisibility(View.GONE);
        ivLeft.setImageResource(R.mipmap.btn_down);
        ivRight.setImageResource(R.mipmap.btn_menu);
        llBottom.setVisibility(View.GONE);
    }

    //禁止滑动越界效果
    public final void disableOverScroll() {
        // Only the first child is checked. If it is missing the method does nothing, and only a
        // RecyclerView child gets OVER_SCROLL_NEVER, which removes the edge glow when swiping past
        // the first or last page.
        View childAt = viewPager.getChildAt(0);
        if (childAt == null) {
            return;
        }
        if (childAt instanceof RecyclerView) {
            View rvOrder = childAt;
            rvOrder.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * 构建Tab自定义视图
     *
     * @param position tab位置
     */
    public final View buildTabView(int position) {
        // The view is inflated with no parent, and each call makes a new view with bold text in
        // color_333333.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_indicator, null);
        TextView title = tabView.findViewById(R.id.tv_title);
        title.setTextColor(getResources().getColor(R.color.color_333333));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(titles[position]);
        return tabView;
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onClick(View view) {
        // A click that isFastClick flags is dropped before the switch, so a quick double tap
        // cannot run finish or openActivity twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                openActivity(MineActivity.class);
                break;
        }
    }

}
