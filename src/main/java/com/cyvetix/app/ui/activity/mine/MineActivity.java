/*
 * Runs the personal center screen in one of two states chosen by whether a uid is stored: a
 * pre-registration view showing the saved phone, or a formal view with two four-column menu grids
 * and the driver's profile. When a uid exists, initData asks MinePresenter to watch for refresh
 * events and fetch personal info, and the presenter answers through showPersonalInfo and
 * showClassroomConfig. showPersonalInfo fills headImageUrl, updateDriveInfo and updateCarInfo,
 * which the click handlers later read. Menu clicks are dispatched by the item's title text, so the
 * titles in the string arrays must match the case labels in the two listener classes exactly.
 */
package com.cyvetix.app.ui.activity.mine;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.bean.CarBean;
import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.bean.PersonalBean;
import com.cyvetix.app.ui.activity.classroom.ClassroomConfigActivity;
import com.cyvetix.app.ui.activity.dialog.ImageDialogActivity;
import com.cyvetix.app.ui.activity.main.RankActivity;
import com.cyvetix.app.ui.activity.map.heat.HeatMapActivity;
import com.cyvetix.app.ui.activity.map.rental.RentalCarActivity;
import com.cyvetix.app.ui.activity.mine.account.MineAccountActivity;
import com.cyvetix.app.ui.activity.mine.home.DriveDataActivity;
import com.cyvetix.app.ui.activity.mine.home.ServicePointsActivity;
import com.cyvetix.app.ui.activity.mine.itinerary.MineItineraryActivity;
import com.cyvetix.app.ui.activity.mine.reward.main.RewardActivity;
import com.cyvetix.app.ui.activity.mine.vehicle.MineVehicleActivity;
import com.cyvetix.app.ui.activity.mine.violation.ViolationActivity;
import com.cyvetix.app.ui.activity.order.selector.OrderSelectorActivity;
import com.cyvetix.app.ui.activity.register.driver.RegisterActivity;
import com.cyvetix.app.ui.activity.register.problem.ProblemCommonActivity;
import com.cyvetix.app.ui.activity.setting.FeedbackActivity;
import com.cyvetix.app.ui.activity.setting.SettingActivity;
import com.cyvetix.app.ui.adpater.MineAdater;
import com.cyvetix.app.ui.adpater.PersonalTagListAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.util2.AppConfig;

import contract.MineView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppPrefs;
import app.util.ClickUtils;
import app.util.ImageLoader;
import app.util.PermissionHelper;
import util.StringUtils;

/**
 * @describe 我的
 */
public class MineActivity extends BaseStateActivity<MinePresenter> implements MineView {
    /**
     * Only one of the two containers is visible at a time: the pre container when no uid is
     * stored, the formal one otherwise.
     */
    @BindView(R.id.mine_pre_container)
    View preContainerView;
    @BindView(R.id.mine_formal_container)
    View formalContainerView;

    @BindView(R.id.mine_phone)
    TextView tvPhone;

    @BindView(R.id.mine_head)
    ImageView ivHead;
    @BindView(R.id.mine_info)
    TextView tvInfor;
    @BindView(R.id.mine_vehicle)
    TextView tvVm;
    @BindView(R.id.mine_name)
    TextView tvName;
    @BindView(R.id.mine_tag_list)
    RecyclerView rvTag;
    @BindView(R.id.mine_team)
    TextView tvTeam;
    @BindView(R.id.mine_car_num)
    TextView tvCarNum;
    @BindView(R.id.mine_car_content)
    TextView tvCarContent;
    @BindView(R.id.mine_car_color)
    ImageView ivCarColor;
    @BindView(R.id.mine_home_list)
    RecyclerView rvHome;
    @BindView(R.id.mine_tool_list)
    RecyclerView rvTool;
    /**
     * Each home title becomes one grid item, and its array index picks its icon in getHomeIconRes.
     */
    @BindArray(R.array.mine_home_titles)
    String[] homeTitles;
    /**
     * Each tool title becomes one grid item, and its array index in this full array (not its place
     * in the filtered list) picks its icon in getToolIconRes.
     */
    @BindArray(R.array.mine_tool_titles)
    String[] toolTitles;


    /**
     * Stays null until showPersonalInfo runs, so a tap on the avatar before then opens nothing.
     */
    public String headImageUrl;
    /**
     * Both flags are false until personal info arrives; they are passed on to RegisterActivity and
     * MineVehicleActivity as the edit permissions.
     */
    public boolean updateDriveInfo;
    public boolean updateCarInfo;

    /**
     * Rebuilt by loadMenuItems and handed to the adapters by reference, so the click listeners'
     * position lookups index the same lists the grids display.
     */
    public List<AdapterBean> homeItems;
    public List<AdapterBean> toolItems;
    /**
     * Kept as one list across reloads because the tag adapter holds this reference;
     * showPersonalTags clears and refills it rather than replacing it.
     */
    public List<PersonalBean.PersonalTagBean> tags;
    public PersonalTagListAdapter tagAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void initData() {

        // With no uid there is nothing to fetch, so neither the refresh subscription nor the first
        // load is started.
        if (!StringUtils.isEmpty(AppPrefs.getUid())) {
            getPresenter().observeRefreshEvent();
            getPresenter().loadPersonalInfo();
        }
    }

    @Override
    public void initView() {
        setTitle("个人中心");
        setLeftIconVisible(true);
        setRightIconResource(R.drawable.mine_right_icon);
        // The same empty-uid test as in initData and isLoggedIn decides which container is shown.
        if (StringUtils.isEmpty(AppPrefs.getUid())) {
            showPreView();
        } else {
            showFormalView();
        }
    }

    @Override
    public void onClickIvRight() {
        openActivity(SettingActivity.class);
    }

    @Override
    public String getPageName() {
        return MineActivity.class.getSimpleName();
    }

    @Override
    public boolean isLoggedIn() {
        return !StringUtils.isEmpty(AppPrefs.getUid());
    }

    @Override
    public void reloadPersonalInfo() {
        getPresenter().loadPersonalInfo();
    }

    /**
     * loadMenuItems must run before the adapters are built, because each adapter receives the
     * homeItems or toolItems reference at construction.
     */
    public final void showFormalView() {
        preContainerView.setVisibility(View.GONE);
        formalContainerView.setVisibility(View.VISIBLE);
        //加载功能菜单
        loadMenuItems(AppPrefs.isAllowRank());
        //首页菜单区域
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvHome.setLayoutManager(gridLayoutManager);
        // Dividers are added on every call, so this method is written to run once per screen.
        rvHome.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true));
        BaseRecyclerAdapter<AdapterBean> homeAdapter = new MineAdater(getContext(), homeItems);
        homeAdapter.setOnItemClickListener(new HomeItemClickListener());
        rvHome.setAdapter(homeAdapter);
        //工具菜单区域
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 4);
        rvTool.setLayoutManager(gridLayoutManager2);
        rvTool.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true));
        BaseRecyclerAdapter<AdapterBean> toolAdapter = new MineAdater(getContext(), toolItems);
        toolAdapter.setOnItemClickListener(new ToolItemClickListener());
        rvTool.setAdapter(toolAdapter);
    }

    /**
     * Icons are taken by the index in the full title arrays before filtering; if "排行榜" sat at
     * index 10 and ranking were false, the title at index 11 would still get mine_tool_icon_11
     * while sitting at list position 10.
     */
    public final void loadMenuItems(boolean ranking) {
        homeItems = new ArrayList<>();
        AdapterBean itemBean;
        for (int i = 0; i < homeTitles.length; i++) {
            itemBean = new AdapterBean();
            itemBean.setImageId(getHomeIconRes(i));
            itemBean.setTitle(homeTitles[i]);
            homeItems.add(itemBean);
        }
        toolItems = new ArrayList<>();
        for (int i = 0; i < toolTitles.length; i++) {
            itemBean = new AdapterBean();
            itemBean.setImageId(getToolIconRes(i));
            itemBean.setTitle(toolTitles[i]);
            // The item is built first and then dropped, so when ranking is false the "排行榜" entry
            // never reaches toolItems and cannot be clicked.
            if (toolTitles[i].equals("排行榜") && !ranking) {
                continue;
            }
            toolItems.add(itemBean);
        }
    }

    /**
     * Positions 0 to 3 map to the four home icons; any other position yields 0.
     */
    public final int getHomeIconRes(int position) {
        int result = 0;
        switch (position) {
            case 0:
                result = R.mipmap.mine_home_icon_0;
                break;
            case 1:
                result = R.mipmap.mine_home_icon_1;
                break;
            case 2:
                result = R.mipmap.mine_home_icon_2;
                break;
            case 3:
                result = R.mipmap.mine_home_icon_3;
                break;
        }
        return result;
    }

    /**
     * Starts at mine_tool_icon_0, so a position outside 0 to 11, such as 12, falls back to that
     * first icon.
     */
    public final int getToolIconRes(int position) {
        int result = R.mipmap.mine_tool_icon_0;
        switch (position) {
            case 0:
                result = R.mipmap.mine_tool_icon_0;
                break;
            case 1:
                result = R.mipmap.mine_tool_icon_1;
                break;
            case 2:
                result = R.mipmap.mine_tool_icon_2;
                break;
            case 3:
                result = R.mipmap.mine_tool_icon_3;
                break;
            case 4:
                result = R.mipmap.mine_tool_icon_4;
                break;
            case 5:
                result = R.mipmap.mine_tool_icon_5;
                break;
            case 6:
                result = R.mipmap.mine_tool_icon_6;
                break;
            case 7:
                result = R.mipmap.mine_tool_icon_7;
                break;
            case 8:
                result = R.mipmap.mine_tool_icon_8;
                break;
            case 9:
                result = R.mipmap.mine_tool_icon_9;
                break;
            case 10:
                result = R.mipmap.mine_tool_icon_10;
                break;
            case 11:
                result = R.mipmap.mine_tool_icon_11;
                break;
        }
        return result;
    }


    /**
     * Fills the pre-registration view with the phone stored in AppPrefs.
     */
    public final void showPreView() {
        preContainerView.setVisibility(View.VISIBLE);
        formalContainerView.setVisibility(View.GONE);
        String phone = AppPrefs.getPhone();
        tvPhone.setText(phone);
    }


    /**
     * Called from the presenter on each successful load, including reloads triggered by the
     * refresh event, so every field here is overwritten each time.
     */
    @Override
    public void showPersonalInfo(PersonalBean data) {
        //用户基本信息
        headImageUrl = data.getHead_img_url();
        // With an empty URL the avatar keeps whatever it showed before.
        if (!StringUtils.isEmpty(headImageUrl)) {
            ImageLoader.loadUrlImage(getContext(), headImageUrl, ivHead);
        }
        String name = data.getDrive_name();
        // The name is also saved to AppPrefs, not only shown.
        AppPrefs.setName(name);
        tvName.setText(name);
        tvTeam.setText(data.getTeam_name());
        showPersonalTags(data.getTag_list());
        //车辆信息(如果有换车，优先显示临时车辆，换车信息不为空)
        CarBean carBean = data.getChange_car_info();
        //拼接车辆信息
        if (carBean == null) {//(没换车的信息)
            // The empty check matters because setCarNumber styles the first character and needs at
            // least one.
            if (!StringUtils.isEmpty(data.getCar_number())) {
                setCarNumber(data.getCar_number());
            }
            // Builds "name（color）type", for example "A（白）B"; a null part is turned into the text
            // "null" by string concatenation.
            tvCarContent.setText(data.getCar_comment_name() + "（" + data.getCar_color() + "）" + data.getCar_type_name());
            // The colour swatch is only updated for a non-empty colour, so an empty one leaves the
            // earlier image.
            if (!StringUtils.isEmpty(data.getCar_color())) {
                ivCarColor.setImageResource(AppConfig.getColorResId(data.getCar_color()));
            }
        } else {//(有换车的信息)
            if (!StringUtils.isEmpty(carBean.getCar_number())) {
                setCarNumber(carBean.getCar_number());
            }
            tvCarContent.setText(carBean.getCar_comment_name() + "（" + carBean.getCar_color() + "）" + carBean.getCar_type_name());
            if (!StringUtils.isEmpty(carBean.getCar_color())) {
                ivCarColor.setImageResource(AppConfig.getColorResId(carBean.getCar_color()));
            }
        }

        //是否可以修改司机信息和车辆信息
        updateDriveInfo = (data.getIs_update_drive_info() == 1);
        updateCarInfo = (data.getIs_update_car_info() == 1);

        //数据加载好才可以点击
        tvInfor.setEnabled(true);
        tvVm.setEnabled(true);

    }

    /**
     * 设置车牌号
     *
     * @param carNum
     */
    public final void setCarNumber(String carNum) {
        Spannable span = new SpannableString(carNum);
        span.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.text_highlight)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(this.getContext().getResources().getDimensionPixelSize(R.dimen.mine_mark_text_size)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCarNum.setText(span);
    }

    /**
     * 设置接单组个人标签
     *
     * @param tagList
     */
    public final void showPersonalTags(List<PersonalBean.PersonalTagBean> tagList) {
        if (tags == null) {
            tags = new ArrayList<>();
        } else {
            tags.clear();
        }
        if (tagList != null && tagList.size() > 0) {
            tags.addAll(tagList);
        }
        if (tagAdapter == null) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            // NOWRAP keeps all tags on one row instead of flowing onto new lines.
            flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
            rvTag.setLayoutManager(flexboxLayoutManager);
            tagAdapter = new PersonalTagListAdapter(getContext(), tags);
            rvTag.setAdapter(tagAdapter);
        } else {

            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Register and personal info both lead to startRegister; a fast repeat click, as judged by
     * ClickUtils, is dropped before any branch runs.
     */
    @OnClick({R.id.mine_register, R.id.mine_info, R.id.mine_vehicle, R.id.mine_head})
    public void OnClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mine_register://注册(跳到注册界面)
            case R.id.mine_info://个人信息(跳到注册界面)
                startRegister();
                break;
            case R.id.mine_vehicle://车辆信息(跳到车辆信息界面)
                MineVehicleActivity.start(this, updateCarInfo);
                break;
            case R.id.mine_head://图片点击
                // The avatar preview opens only once a URL has been loaded.
                if (!StringUtils.isEmpty(headImageUrl)) {
                    ImageDialogActivity.startWithUrl(getContext(), headImageUrl);
                }
                break;
        }
    }


    /**
     * Opening registration waits for the "REGISTER" permission check; a denial does nothing, and
     * the uid is read again at grant time to pick the formal or plain start.
     */
    public final void startRegister() {
        checkPermission(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                if (!StringUtils.isEmpty(AppPrefs.getUid())) {
                    // Logged-in users go in with the updateDriveInfo flag, which stays false if
                    // personal info has not loaded.
                    RegisterActivity.startWithFormalFlag(MineActivity.this, 1, updateDriveInfo);
                } else {
                    RegisterActivity.start(MineActivity.this, 1);
                }
            }

            @Override
            public void onDenied() {

            }
        }, "REGISTER");
    }

    /**
     * A result for request code 1, the code used when starting ListeningTestActivity, closes this
     * screen when it returns RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * A non-empty list opens the classroom screen; null or empty shows the "all courses finished"
     * toast.
     */
    @Override
    public void showClassroomConfig(List<ClassroomConfigBean> data) {
        if (data != null && data.size() > 0) {
            ClassroomConfigActivity.start(this, data);
        } else {
            showToast("您已完成所有学习课程！");
        }
    }

    /**
     * The title at the clicked position in toolItems picks the action; a title with no matching
     * case does nothing.
     */
    public class ToolItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            String title = toolItems.get(position).getTitle();
            switch (title) {
                case "听单监测":
                    startActivityForResult(new Intent(MineActivity.this, ListeningTestActivity.class), 1);
                    break;
                case "一键报备":
                    openActivity(OrderSelectorActivity.class);
                    break;
                case "合规认证":
                    RegisterActivity.start(MineActivity.this, 3);
                    break;
                case "意见反馈":
                    openActivity(FeedbackActivity.class);
                    break;
                case "联系队长":
                    // Passes whatever name tvName shows at that moment, which is the layout's text
                    // until personal info has loaded.
                    ContactTeamActivity.start(MineActivity.this, tvName.getText().toString());
                    break;
                case "热力图":
                    openActivity(HeatMapActivity.class);
                    break;
                case "司机课堂":
                    // Nothing opens here directly; the presenter loads the config and then calls
                    // showClassroomConfig.
                    getPresenter().loadClassroomConfig();
                    break;
                case "司机租车":
                    openActivity(RentalCarActivity.class);
                    break;
                case "常见问题":
                    openActivity(ProblemCommonActivity.class);
                    break;
                case "奖励活动":
                    openActivity(RewardActivity.class);
                    break;
                case "排行榜":
                    openActivity(RankActivity.class);
                    break;
                case "违规查询":
                    openActivity(ViolationActivity.class);
                    break;
            }
        }
    }

    /**
     * The title at the clicked position in homeItems picks the screen to open; titles without a
     * case are ignored.
     */
    public class HomeItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            String title = homeItems.get(position).getTitle();
            switch (title) {
                case "服务分":
                    openActivity(ServicePointsActivity.class);
                    break;
                case "账户":
                    openActivity(MineAccountActivity.class);
                    break;
                case "行程":
                    openActivity(MineItineraryActivity.class);
                    break;
                case "数据看板":
                    openActivity(DriveDataActivity.class);
                    break;
            }
        }
    }

}
