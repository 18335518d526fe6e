/*
 * Builds the main settings screen from the setting_items array, trimmed by login state and
 * whitelist flag. Each entry becomes a SettingBean that is either an arrow row (type 0) or a
 * switch row (type 1). Row taps and the quit button are dispatched by title text, and cache or
 * network work goes through SettingPresenter, which calls back showServicePhone, showVersionUpdate
 * and refreshCacheSize. The overlay switch, the permission request it can start and
 * onActivityResult share overlayItemIndex; the cache row and refreshCacheSize share
 * cacheItemIndex. A filing number below the list opens a web page when tapped.
 */
package com.cyvetix.app.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.HomeSecondaryBean;
import com.cyvetix.app.bean.SettingBean;
import com.cyvetix.app.bean.VersionBean;
import com.cyvetix.app.service.FloatingWindowService;
import com.cyvetix.app.ui.activity.mine.center.CenterSecurityAudioActivity;
import com.cyvetix.app.ui.activity.setting.permission.PermissionSettingActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.decoration.LinearDividerItemDecoration;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.dialog.VersionDialog;
import com.cyvetix.app.widget.span.NoUnderlineSpan;

import app.util.AppPrefs;
import app.util.AppUtils;
import util.CacheUtils;
import app.util.LogUtils;
import util.StringUtils;
import app.util.VersionUtils;

import span.LinkClickableSpan;
import listener.CommonDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contract.SettingView;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView,BaseRecyclerAdapter.OnItemClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.btn_quit)
    Button btnQuit;

    @BindArray(R.array.setting_items)
    String[] settingStrs;

    private List<SettingBean> items;
    private SettingAdapter adapter;
    /**
     * Set in initSettingItems from whether a uid is stored; gates starting and stopping the
     * floating window service and opening the feedback screen.
     */
    private boolean hasLogin;
    /**
     * Position of the cache row, recorded while building items; stays 0 if that title is not in
     * the list.
     */
    private int cacheItemIndex;
    /**
     * Position of the overlay switch row, used by onActivityResult and by convert for spacing;
     * also 0 if absent.
     */
    private int overlayItemIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_toolbar_account_setting;
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("设置");
        setLeftIconVisible(true);

        // Both run before the adapter is created, since items must exist when it is built.
        initRecordInfo();
        initSettingItems();

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(getContext()));

        adapter=new SettingAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showServicePhone(HomeSecondaryBean item) {
        // A null response is ignored; otherwise the returned service phone goes to
        // requestCallPhoneWithFlag with false.
        if(item!=null) {
            requestCallPhoneWithFlag(false, item.getService_phone());
        }
    }

    /**初始化备案信息*/
    private void initRecordInfo(){
        SpannableString record=new SpannableString("津ICP备2025039659号-1A");
        // All three spans cover characters 0 to 19, the whole text, so the entire line acts as one
        // link.
        record.setSpan(new NoUnderlineSpan(), 0, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        record.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.launch(SettingActivity.this, "示例出行备案信息", "https://beian.miit.gov.cn/");
            }
        }, 0, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        record.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_very_blue)), 0, 19, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The movement method is what routes taps to the clickable span; the transparent highlight
        // hides the color shown while the link is pressed.
        tvRecord.setHighlightColor(Color.TRANSPARENT);
        tvRecord.setMovementMethod(LinkMovementMethod.getInstance());
        tvRecord.setText(record);


    }

    /**初始化设置分组项*/
    @SuppressWarnings("all")
    private void initSettingItems(){
        hasLogin=!StringUtils.isEmpty(AppPrefs.getUid());

        // Copied into an ArrayList because the Arrays.asList view has a fixed size and remove on
        // it throws UnsupportedOperationException.
        List<String> itemList=new ArrayList<>(Arrays.asList(settingStrs));
        if(!hasLogin) {//没有登陆
            // Index 3 is taken after the first removal, so it drops what was the fifth array
            // entry: entries A to F become B, C, D, F.
            itemList.remove(0);
            itemList.remove(3);
        }
        if(!AppPrefs.isWhite()) {//非白名单用户
            // The last two entries are removed for non-whitelisted users; with both removals an
            // array of N entries yields N minus 4 rows.
            itemList.remove(itemList.size()-1);
            itemList.remove(itemList.size()-1);
        }

        items=new ArrayList<>();
        for(int i=0;i<itemList.size();i++){
            String title=itemList.get(i);
            SettingBean item=new SettingBean();
            // Type 0 rows use the arrow layout with a subtitle and type 1 rows use the switch
            // layout; only the three switch titles below change the type.
            item.setType(0);
            item.setTitle(title);
            switch (title) {
                case "模拟导航":
                    item.setType(1);
                    item.setChecked(AppPrefs.isEmulatorNavi());
                    break;
                case "测试环境":
                    item.setType(1);
                    item.setChecked(AppPrefs.isDebugUrl());
                    break;
                case "当前版本":
                    item.setSubtitle(AppUtils.getVersionName());
                    break;
                case "清除缓存":
                    cacheItemIndex=i;
                    try {
                        // If measuring the cache size throws, the row keeps no subtitle and the
                        // exception is only printed.
                        item.setSubtitle(CacheUtils.getTotalCacheSize(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "出车/收车悬浮窗":
                    overlayItemIndex=i;
                    item.setType(1);
                    // Shown as on only when both the stored preference and the current overlay
                    // permission are true, so a revoked permission shows the switch off.
                    item.setChecked(AppPrefs.isAllowWindow()&&hasOverlayPermission());
                    break;
                default:
                    break;
            }
            items.add(item);
        }
    }

    private boolean hasOverlayPermission() {
        return AppUtils.hasOverlayPermission(getContext());
    }
    private void requestOverlayPermission() {
        // The request code 10001 is the one onActivityResult checks to read back the user's
        // choice.
        AppUtils.requestOverlayPermission(SettingActivity.this, 10001);
    }

    @Override
    public String getLogTag() {
        return SettingActivity.class.getSimpleName();
    }

    private void startFloatingWindow() {
        LogUtils.logErrorWithTag(getLogTag(), "/////////startFloatingWindowService///////////");
        // The preference is saved even without a login, but the service starts only with one. On
        // Android O and later it uses startForegroundService, where background service starts are
        // restricted.
        AppPrefs.setAllowWindow(true);
        if(hasLogin) {
            if(VersionUtils.isAtLeastO()) {
                startForegroundService(new Intent(getContext(), FloatingWindowService.class).setAction("com.cyvetix.app.action.FloatingWindowService"));
            }
            else {
                startService(new Intent(getContext(), FloatingWindowService.class).setAction("com.cyvetix.app.action.FloatingWindowService"));
            }
        }
    }
    private void stopFloatingWindow() {
        LogUtils.logErrorWithTag(getLogTag(), "/////////stopFloatingWindowService///////////");
        // Clears the preference in every case but stops the service only when logged in, mirroring
        // startFloatingWindow.
        AppPrefs.setAllowWindow(false);
        if(hasLogin) {
            stopService(new Intent(getContext(), FloatingWindowService.class).setAction("com.cyvetix.app.action.FloatingWindowService"));
        }
    }

    /**展示弹框*/
    private void showConfirmDialog(final String title, String content){
        CommonDialog dialog=new CommonDialog(getContext());
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setDialogListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                // The dialog title doubles as the action key, so the quit button's text must read
                // "退出登录" for confirming to log out; any other title does nothing on confirm.
                switch (title) {
                    case "清除缓存":
                        // The presenter clears the cache and then calls back refreshCacheSize.
                        getPresenter().clearCache();
                        break;
                    case "退出登录":
                        App.getInstance().restartToLogin(SettingActivity.this.getContext());
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        showDialog(dialog);
    }

    @OnClick({R.id.btn_quit})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_quit:
                showConfirmDialog(btnQuit.getText().toString(), getResources().getString(R.string.dialog_log_out_confirm));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows are matched by title rather than position because the list length and order depend
        // on login and whitelist state.
        String title=items.get(position).getTitle();
        switch (title) {
            case "隐私管理":
                PrivacySettingActivity.start(SettingActivity.this, 0);
                break;
            case "运行权限":
                openActivity(PermissionSettingActivity.class);
                break;
            case "行程录音保护":
                openActivity(CenterSecurityAudioActivity.class);
                break;
            case "账号与安全":
                PrivacySettingActivity.start(SettingActivity.this, 1);
                break;
            case "意见反馈":
                // Without a login, only a toast is shown.
                if(hasLogin) {
                    openActivity(FeedbackActivity.class);
                }
                else {
                    showToast("请先注册示例出行，再反馈您的意见！");
                }
                break;
            case "联系客服":
                getPresenter().loadServicePhone();
                break;
            case "当前版本":
                getPresenter().checkVersion();
                break;
            case "清除缓存":
                // The confirmation text embeds the cache size currently shown in the row at
                // cacheItemIndex.
                showConfirmDialog(title, getResources().getString(R.string.dialog_clear_cache_confirm, items.get(cacheItemIndex).getSubtitle()));
                break;
            default:
                break;
        }
    }

    @Override
    public void showVersionUpdate(VersionBean version) {
        // A version without a download url shows nothing, not even the up-to-date toast. version
        // is never null here because the presenter returns early on null.
        if(!StringUtils.isEmpty(version.getUrl())) {
            showDialog(new VersionDialog(getContext(), version, true));
        }
    }

    @Override
    public void refreshCacheSize() {
        try {
            // Recomputes the size after clearing and redraws just that row; if measuring throws,
            // the old subtitle stays.
            items.get(cacheItemIndex).setSubtitle(CacheUtils.getTotalCacheSize(getContext()));
            adapter.notifyItemChanged(cacheItemIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // The result code is ignored and the permission is queried again, so the outcome
                // depends only on the actual system state.
                boolean drawOverlaysAllowed=hasOverlayPermission();
                LogUtils.logErrorWithTag(getLogTag(), "/////////onActivityResult///////////drawOverlaysAllowed="+drawOverlaysAllowed);
                if(drawOverlaysAllowed) {
                    startFloatingWindow();
                }
                else {
                    stopFloatingWindow();
                }

                // Syncs the switch with the real permission. The rebind in convert detaches the
                // listener before setChecked, so this does not fire onCheckedChanged again.
                items.get(overlayItemIndex).setChecked(drawOverlaysAllowed);
                adapter.notifyItemChanged(overlayItemIndex);
                break;
        }
    }

    private class SettingAdapter extends BaseRecyclerAdapter<SettingBean> {

        public SettingAdapter(Context context, List<SettingBean> items) {
            super(context, items);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, final int position, final SettingBean item) {
            //悬浮窗项的前一项及白名单用户的倒数第二项上方留出间距
            if(position==(overlayItemIndex-1)||(AppPrefs.isWhite()&&position==(getItemCount()-2))) {
                // For example, with overlayItemIndex 5 and 10 rows for a whitelisted user, rows 4
                // and 8 get the extra top margin.
                LinearLayout linear=holder.findView(R.id.linear);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin=getResources().getDimensionPixelOffset(R.dimen.dimen_ten);
                linear.setLayoutParams(params);
            }

            holder.setText(R.id.tv_title, item.getTitle());
            // The view type comes from the bean through getItemViewType, so this branch matches
            // the layout chosen by getItemLayoutId.
            switch (getItemViewType(position)) {
                case 0:
                    holder.setText(R.id.tv_subtitle, item.getSubtitle());
                    break;
                case 1:
                    SwitchCompat switchCompat=holder.findView(R.id.switch_compat);
                    // The old listener is removed first so that setChecked on a recycled view does
                    // not run a callback bound to another row's item.
                    switchCompat.setOnCheckedChangeListener(null);
                    switchCompat.setChecked(item.isChecked());
                    switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            LogUtils.logErrorWithTag(getLogTag(), "/////////onCheckedChanged///////////isChecked="+isChecked);
                            // The bean is updated before acting, so a later rebind shows the new
                            // state.
                            item.setChecked(isChecked);
                            switch (item.getTitle()) {
                                case "模拟导航":
                                    // The preference is written only when it differs from the
                                    // stored value.
                                    if(isChecked!=AppPrefs.isEmulatorNavi()) {
                                        AppPrefs.setEmulatorNavi(isChecked);
                                    }
                                    break;
                                case "测试环境":
                                    if(isChecked!=AppPrefs.isDebugUrl()) {
                                        AppPrefs.setDebugUrl(isChecked);

                                        // Switching the environment restarts the app at the splash
                                        // screen.
                                        App.getInstance().restartToSplash(getContext());
                                    }
                                    break;
                                case "出车/收车悬浮窗":
                                    if(isChecked) {
                                        if(hasOverlayPermission()) {
                                            startFloatingWindow();
                                        }
                                        else {
                                            // The row stays checked while the system permission
                                            // screen is open; onActivityResult then starts or
                                            // stops the service and corrects the switch.
                                            requestOverlayPermission();
                                        }
                                    }
                                    else {
                                        stopFloatingWindow();
                                    }
                                    break;
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemLayoutId(int type) {
            // Any type other than 0 gets the switch layout.
            return type==0?R.layout.item_simple_arrow:R.layout.item_simple_switch;
        }

        @Override
        public int getItemViewType(int position) {
            return getData().get(position).getType();
        }
    }
}
