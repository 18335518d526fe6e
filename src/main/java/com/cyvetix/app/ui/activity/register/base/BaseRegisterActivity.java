/*
 * Hosts the list page for one registration step and the drawer used to pick values. initView sets
 * up the foot button and the drawer list. initPage then derives the title and step header from
 * getLayoutType, hooks the empty view to the list adapter and calls refreshViews. After that the
 * subclass drives the page through the setter helpers, and drawer taps come back through
 * onItemChosen. The drawer is locked closed, so it opens only through setDrawerOpen, and back
 * closes it before leaving the page.
 */
package com.cyvetix.app.ui.activity.register.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.widget.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页基类：标题栏、注册项列表 recyclerView、空页面、底部按钮 btn_foot 和右侧选择抽屉。
 * 子类在 initData 里准备列表，随后 refreshViews 加载数据；本页再次被打开（onNewIntent）时 refreshStatus 重新加载。
 * 已登录（setUserLogin(true)）时为更新资料模式，否则为注册模式，注册模式列表头部显示注册步骤 stepView。
 */
public abstract class BaseRegisterActivity<P extends BaseRxPresenter> extends BaseActivity<P> {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rv_drawer)
    RecyclerView rvDrawer;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_foot)
    Button btnFoot;

    /**
     * 注册步骤，更新资料模式下为 null
     */
    public View stepView;
    /**
     * The step bar built in initPage for a valid layout type. It is kept even in update mode, so
     * that setUserLogin(false) can bring it back as stepView.
     */
    public View stepHeader;
    /**
     * Read by initPage and setUserLogin to decide whether stepView is shown. The default, false,
     * means register mode.
     */
    public boolean userLogin;
    /**
     * The list handed to the drawer adapter; drawer taps are resolved against it by position.
     */
    public List<CommonBean> drawerItems = new ArrayList<>();
    public DrawerAdapter drawerAdapter;

    /**
     * Indexed by layout type minus one, so type 1 maps to index 0. Its length also sets the upper
     * bound of the valid layout types.
     */
    public static final String[] STEP_TITLES = {"个人信息", "车辆信息", "合规信息"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * 布局类型：1 个人信息，2 车辆信息，3 合规信息
     */
    public int getLayoutType() {
        // The default is 1 (personal info). Subclasses override it; initPage ignores values
        // outside 1 to 3, which leaves the title unset and builds no step bar.
        return 1;
    }

    /**
     * 是否一开始就显示底部按钮
     */
    public boolean hasBottomButton() {
        // Read once in initView; setFootButtonVisible can change the visibility later.
        return true;
    }

    /**
     * 加载页面数据，initData 之后调用
     */
    public abstract void refreshViews();

    /**
     * 本页再次被打开时重新加载
     */
    public void refreshStatus() {
    }

    /**
     * 抽屉中选中一项
     */
    public void onItemChosen(CommonBean chooseBean) {
    }

    /**
     * 底部按钮
     */
    public void onClickBtnFoot() {
    }

    /**
     * Exposes getLogTag under a public name.
     */
    public String getTag() {
        return getLogTag();
    }

    /**
     * 布局类型由子类在 initData 中确定，所以标题和步骤条在 initData 之后设置
     */
    @Override
    public void initPage() {
        super.initPage();
        // Example: type 2 sets the title to "车辆信息" and builds a bar with step 2 highlighted. In
        // update mode the bar is still built, but stepView stays null.
        int layoutType = getLayoutType();
        if (layoutType >= 1 && layoutType <= STEP_TITLES.length) {
            setTitle(STEP_TITLES[layoutType - 1]);
            stepHeader = createStepView(layoutType);
        }
        // Recomputed here because setUserLogin may have run before stepHeader existed, when it
        // could only store null.
        stepView = userLogin ? null : stepHeader;
        // 列表有了内容就收起空页面
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Only an adapter already set on recyclerView is observed. onChanged fires on whole
        // data-set changes and not on range notifications. It only ever hides the empty view;
        // showEmptyView is the only way to show it again.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    if (adapter.getItemCount() > 0) {
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Runs last, so that refreshViews finds the title, stepView and the empty-view hook
        // already in place.
        refreshViews();
    }

    @Override
    public void initView() {
        setLeftIconVisible(true);
        btnFoot.setVisibility(hasBottomButton() ? View.VISIBLE : View.GONE);
        // Locked closed means a swipe from the edge cannot open the drawer, while openDrawer from
        // setDrawerOpen still can.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rvDrawer.setLayoutManager(new LinearLayoutManager(getContext()));
        drawerAdapter = new DrawerAdapter(getContext(), drawerItems);
        drawerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row is looked up in drawerItems by its adapter position.
                onItemChosen(drawerItems.get(position));
            }
        });
        rvDrawer.setAdapter(drawerAdapter);
    }

    /**
     * 本页再次被打开时重新加载
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // refreshStatus is empty here, so reopening the page reloads data only in subclasses that
        // override it.
        refreshStatus();
    }

    /**
     * 步骤条，当前步骤高亮
     */
    public final View createStepView(int layoutType) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Converts 12dp to pixels: at a density of 3.0 the bar gets 36px of top and bottom
        // padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        for (int i = 0; i < STEP_TITLES.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setText((i + 1) + " " + STEP_TITLES[i]);
            // Example: layoutType 3 paints the third title blue and the other two grey. A type
            // outside 1 to 3 would leave all three grey, though initPage never passes one.
            textView.setTextColor(i + 1 == layoutType ? Color.parseColor("#1E88E5") : Color.parseColor("#999999"));
            // A width of 0 with weight 1 splits the row into three equal columns.
            layout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    /**
     * 已登录为更新资料模式
     */
    public void setUserLogin(boolean login) {
        userLogin = login;
        // stepHeader is null until initPage runs. A call made earlier leaves stepView null, even
        // in register mode, until initPage recomputes it.
        stepView = login ? null : stepHeader;
    }

    public boolean isUpdateMode() {
        return userLogin;
    }

    public void setFootButtonVisible(boolean visible) {
        btnFoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFootButtonText(String text) {
        btnFoot.setText(text);
    }

    public void setFootButtonEnabled(boolean enabled) {
        btnFoot.setEnabled(enabled);
    }

    public void setDrawerData(List<CommonBean> list) {
        drawerAdapter.refresh(list);
    }

    public void setDrawerOpen(boolean open) {
        if (open) {
            drawerLayout.openDrawer(GravityCompat.END);
        } else {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    public void showEmptyView() {
        tvEmpty.setVisibility(View.VISIBLE);
    }

    public void showCustomDialog(BaseDialog dialog) {
        showDialog(dialog);
    }

    public void dismissLoading(boolean imme) {
        hideLoading(imme);
    }

    @OnClick(R.id.btn_foot)
    public void onClickFoot() {
        onClickBtnFoot();
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press that comes before binding has filled drawerLayout.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            setDrawerOpen(false);
            return;
        }
        super.onBackPressed();
    }

    public class DrawerAdapter extends BaseRecyclerAdapter<CommonBean> {

        public DrawerAdapter(Context context, List<CommonBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            // Each row uses the platform single-line layout, whose text view is
            // android.R.id.text1.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, CommonBean item) {
            holder.setText(android.R.id.text1, item.getName());
        }
    }
}
