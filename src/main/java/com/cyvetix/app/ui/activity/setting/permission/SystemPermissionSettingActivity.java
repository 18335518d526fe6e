/*
 * Shows a list of system permission rows, each with status 3 or 2, and refreshes those statuses
 * each time the screen resumes. initView builds the rows from the bound arrays. onResume then runs
 * requestPermissionGroup, and its callback passes the granted and denied permission lists into
 * updateStatus, which maps each permission to a row and redraws the list. Row buttons open either
 * the notification settings or the app detail settings, and returning from them runs onResume
 * again.
 */
package com.cyvetix.app.ui.activity.setting.permission;

import com.cyvetix.app.R;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.ui.adpater.PermissionSettingAdapter;

import app.util2.PermissionGroups;
import app.util.AppUtils;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @title : 系统权限设置界面
 */
public class SystemPermissionSettingActivity extends SimpleActivity implements PermissionSettingAdapter.OnItemButtonClickListener {

    @BindView(R.id.system_permission_list)
    RecyclerView rv;

    @BindArray(R.array.permission_system_titles)
    String[] strTitles;

    @BindArray(R.array.permission_system_subtitles)
    String[] strSubtitles;

    public PermissionSettingAdapter adapter;
    public List<AdapterBean> items;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_permission_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("系统权限管理");
        setLeftIconVisible(true);

        initItems();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        adapter = new PermissionSettingAdapter(getContext(), items);
        adapter.setOnItemButtonClickListener(this);
        rv.setAdapter(adapter);
    }

    /**
     * Row 0 follows AppUtils.isNotificationEnabled, giving 3 when enabled and 2 otherwise; every
     * other row starts at 2 until updateStatus changes it. strSubtitles must be at least as long
     * as strTitles.
     */
    public final void initItems() {
        items = new ArrayList<>();

        for (int i = 0; i < strTitles.length; i++) {
            AdapterBean bean = new AdapterBean();
            bean.setTitle(strTitles[i]);
            bean.setSubtitle(strSubtitles[i]);
            if (i == 0) {
                bean.setStatus(AppUtils.isNotificationEnabled(getContext()) ? 3 : 2);
            } else  {
                bean.setStatus(2);
            }
            items.add(bean);
        }
    }

    /**
     * Position 0 goes to the notification settings; any other position opens the app detail page.
     */
    @Override
    public void onItemButtonClickListener(int position) {
        if (position == 0) {
            AppUtils.openAppNotificationSettings(getContext());
        } else {
            AppUtils.openAppDetailSettings(this);
        }
    }

    /**
     * Maps PermissionGroups.ALL_PERMISSIONS entries to rows: indices 0 to 3 go to rows 1 to 4,
     * indices 4, 5 and 6 share row 5, and index 7 goes to row 6, while unmatched names are
     * ignored. A matched row becomes 3 when granted and 2 otherwise; for example, a denied
     * ALL_PERMISSIONS[5] sets row 5 to 2. The list needs at least seven rows once those entries
     * arrive.
     */
    public final void updateStatus(List<String> permissionsList, boolean granted) {
        if (permissionsList != null && permissionsList.size() > 0) {
            for (int i = 0; i < permissionsList.size(); i++) {
                String permission = permissionsList.get(i);
                if (permission.equals(PermissionGroups.ALL_PERMISSIONS[0])) {
                    items.get(1).setStatus(granted ? 3 : 2);
                } else if (permission.equals(PermissionGroups.ALL_PERMISSIONS[1])) {
                    items.get(2).setStatus(granted ? 3 : 2);
                } else  if (permission.equals(PermissionGroups.ALL_PERMISSIONS[2])) {
                    items.get(3).setStatus(granted ? 3 : 2);
                } else  if (permission.equals(PermissionGroups.ALL_PERMISSIONS[3])) {
                    items.get(4).setStatus(granted ? 3 : 2);
                } else  if (permission.equals(PermissionGroups.ALL_PERMISSIONS[4])
                        || permission.equals(PermissionGroups.ALL_PERMISSIONS[5])
                        || permission.equals(PermissionGroups.ALL_PERMISSIONS[6])) {
                    items.get(5).setStatus(granted ? 3 : 2);

                } else  if (permission.equals(PermissionGroups.ALL_PERMISSIONS[7])) {
                    items.get(6).setStatus(granted ? 3 : 2);
                }
            }
        }

        // Runs even for a null or empty list, so the notification row is refreshed on every call
        // before the whole list redraws.
        items.get(0).setStatus(AppUtils.isNotificationEnabled(getContext()) ? 3 : 2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the granted list and the plain denied list reach updateStatus; the permissions
        // denied forever are not passed on, so their rows keep their previous status.
        requestPermissionGroup(null, new PermissionHelper.GroupCallback(){
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        updateStatus(permissionsGranted, true);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever,
                                         @NonNull List<String> permissionsDenied) {
                        updateStatus(permissionsDenied, false);
                    }
                }, "LAUNCH", false,
                false, false);
    }
}
