/*
 * Builds a permission settings screen with two lists: a vertical list of rows made from the title
 * and subtitle string arrays, each row carrying a numeric status for PermissionSettingAdapter, and
 * a horizontal, page-snapping strip of captioned guide images. The bound arrays must be filled
 * before initView runs, because initItems reads them and the adapter is handed the list it builds.
 * Row buttons come back through onItemButtonClickListener, which starts a permission request,
 * shows a dialog or opens the location settings. A request started with requestCode returns in
 * onActivityResult, which updates row 1 in place.
 */
package com.cyvetix.app.ui.activity.setting.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.ui.adpater.PermissionSettingAdapter;
import com.cyvetix.app.widget.dialog.CommonDialog;

import listener.CommonDialogListener;
import app.util.AppUtils;
import app.util.ImageLoader;
import util.PermissionUtils;
import app.util.VersionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @title : 权限设置界面
 */
public class PermissionSettingActivity extends SimpleActivity implements PermissionSettingAdapter.OnItemButtonClickListener {

    /**
     * Passed to PermissionUtils.requestPermission and matched in onActivityResult; it is static
     * and not final, so both sides read whatever value it holds at that moment.
     */
    public static int requestCode = 1000;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.rv_img)
    RecyclerView rvImg;

    @BindArray(R.array.permission_setting_titles)
    String[] strTitles;

    @BindArray(R.array.permission_setting_subtitles)
    String[] strSubtitles;

    @BindArray(R.array.permission_guide_image_titles)
    String[] strImgTitles;

    public PermissionSettingAdapter adapter;
    public List<AdapterBean> items;
    /**
     * Stays false below Android Q, since it is only assigned when VersionUtils.isAndroidQOrLater()
     * holds, so row 1 then starts at status 1.
     */
    public boolean permissionGranted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("权限设置");
        setLeftIconVisible(true);

        if (VersionUtils.isAndroidQOrLater()) {
            permissionGranted = PermissionUtils.isGranted(getContext());
        }

        initItems();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        adapter = new PermissionSettingAdapter(getContext(), items);
        adapter.setOnItemButtonClickListener(this);
        rv.setAdapter(adapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rvImg.setLayoutManager(layoutManager2);
        rvImg.setNestedScrollingEnabled(false);

        ImageTitleAdapter adapter2 = new ImageTitleAdapter(getContext(), Arrays.asList(strImgTitles));
        rvImg.setAdapter(adapter2);

        // PagerSnapHelper makes the horizontal strip settle on a single item after each fling.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvImg);
    }

    /**
     * Builds one AdapterBean per title, so strSubtitles must be at least as long as strTitles or
     * the indexed read throws. Row 0 always gets status 0, row 1 gets 3 when permissionGranted is
     * set and 1 otherwise, and every later row gets 1; for example, three titles with the
     * permission granted give statuses 0, 3, 1.
     */
    public final void initItems() {
        items = new ArrayList<>();

        for (int i = 0; i < strTitles.length; i++) {
            AdapterBean bean = new AdapterBean();
            bean.setTitle(strTitles[i]);
            bean.setSubtitle(strSubtitles[i]);
            if (i == 0) {
                bean.setStatus(0);
            } else if (i == 1) {
                bean.setStatus(permissionGranted ? 3 : 1);
            } else {
                bean.setStatus(1);
            }
            items.add(bean);
        }


    }

    /**
     * Position 0 has no case, so its button does nothing; position 1 requests the permission only
     * on Android Q or later, position 2 shows the dialog and position 3 opens the location
     * permission settings.
     */
    @Override
    public void onItemButtonClickListener(int position) {
        switch (position) {
            case 1:
                if (VersionUtils.isAndroidQOrLater()) {
                    PermissionUtils.requestPermission(getContext(), requestCode);
                }
                break;
            case 2:
                showPermissionDialog();
                break;
            case 3:
                PermissionUtils.openLocationPermissionSettings(getContext());
                break;
        }
    }

    /**
     * Titles the dialog with the third entry of strTitles, so that array needs at least three
     * items; confirming opens the app detail settings page, and onCancel is empty.
     */
    public final void showPermissionDialog() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle(strTitles[2]);
        dialog.setMessage(getResources().getString(R.string.system_permission_dialog_message));
        dialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppDetailSettings(getContext());
            }

            @Override
            public void onCancel() {
            }
        });
        showDialog(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // State changes only on a RESULT_OK for this screen's own request code on Android Q or
        // later; row 1 is then set to status 3 and only that row is redrawn.
        if (requestCode == PermissionSettingActivity.requestCode && resultCode == Activity.RESULT_OK) {
            if (VersionUtils.isAndroidQOrLater()) {
                permissionGranted = PermissionUtils.isGranted(getContext());
                items.get(1).setStatus(3);
                adapter.notifyItemChanged(1);
            }
        }
    }

    /**
     * Adapter for the guide strip; every item uses the item_permission_setting layout and shows a
     * caption and an image.
     */
    public class ImageTitleAdapter extends BaseRecyclerAdapter<String> {

        public ImageTitleAdapter(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_permission_setting;
        }
        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, String title) {
            holder.setText(R.id.tv_title, title);

            // Positions 0 to 2 map to the three guide images; any later position leaves imgRes at
            // 0, so the image load is skipped and only the caption is shown.
            int imgRes = 0;
            switch (position) {
                case 0:
                    imgRes = R.mipmap.permission_setting_icon_0;
                    break;
                case 1:
                    imgRes = R.mipmap.permission_setting_icon_1;
                    break;
                case 2:
                    imgRes = R.mipmap.permission_setting_icon_2;
                    break;
            }

            if (imgRes > 0) {
                ImageLoader.loadResourceImage(getContext(), imgRes,
                        holder.getView(R.id.iv_img));
            }
        }
    }
}
