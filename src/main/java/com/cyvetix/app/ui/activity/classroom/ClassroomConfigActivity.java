/*
 * Shows one tab per classroom config, each backed by a ClassroomListFragment for that config's
 * type. The list arrives as a Serializable extra from start and is read back in initView. In
 * initData it builds both the fragments and the tab titles, so tab position i always matches
 * configs index i.
 */
package com.cyvetix.app.ui.activity.classroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.ui.adpater.MyStateAdapter;
import com.cyvetix.app.ui.fragment.classroom.ClassroomListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 司机课堂：每个课程配置一个标签，标签页是该类型的课程列表（ClassroomListFragment）。
 */
public class ClassroomConfigActivity extends SimpleActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    public List<ClassroomConfigBean> configs;

    public static void start(Context context, List<ClassroomConfigBean> list) {
        Intent intent = new Intent(context, ClassroomConfigActivity.class);
        // Copies the list into an ArrayList so the extra is a Serializable list, whatever List
        // type the caller passed.
        intent.putExtra("list", new ArrayList<>(list));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_config;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        setTitle("司机课堂");
        setLeftIconVisible(true);
        Serializable data = getIntent().getSerializableExtra("list");
        // A missing extra gives an empty list, which leaves the pager with no pages and no tabs.
        configs = data != null ? (List<ClassroomConfigBean>) data : new ArrayList<ClassroomConfigBean>();
    }

    @Override
    public void initData() {
        List<Fragment> fragments = new ArrayList<>();
        for (ClassroomConfigBean config : configs) {
            fragments.add(ClassroomListFragment.newInstance(config.getType()));
        }
        viewPager.setAdapter(new MyStateAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        // attach must come after setAdapter, because TabLayoutMediator throws when the ViewPager2
        // has no adapter. position indexes configs directly.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(configs.get(position).getName());
            }
        }).attach();
    }
}
