/*
 * Builds the permission explanation dialog in code from a list of Android permission strings. Each
 * permission is mapped through getPermissionName and duplicate names are merged. The names are
 * appended as bullet lines under a header chosen by showBtnSet, which also picks the confirm
 * button's text.
 */
package com.cyvetix.app.widget.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.widget.dialog.base.BaseDialog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限说明弹框. It names the permissions still missing. Before a request (showBtnSet false) the
 * confirm button lets the request go on; after a permanent denial (showBtnSet true) it reads
 * "去设置", as the permission can then only be granted in the system settings.
 */
public class PermissionDialog extends BaseDialog {

    public PermissionDialog(Context context, List<String> permissions, boolean showBtnSet) {
        super(context);
        // The back key cannot close it; the user has to answer with a button.
        setCancelable(false);
        LinearLayout panel = newPanel();
        TextView tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        tvTitle.setText("权限申请");

        // 同一类权限只列一次，例如精确定位和大致定位都算位置信息
        Set<String> names = new LinkedHashSet<>();
        // LinkedHashSet keeps first-seen order while merging: [ACCESS_FINE_LOCATION, CAMERA,
        // ACCESS_COARSE_LOCATION] lists 位置信息 and then 相机.
        for (String permission : permissions) {
            names.add(getPermissionName(permission));
        }
        StringBuilder builder = new StringBuilder(showBtnSet
                ? "以下权限已被拒绝，请到系统设置中开启：" : "为保证正常接单和服务，需要以下权限：");
        // An empty permission list leaves only the header line.
        for (String name : names) {
            builder.append("\n· ").append(name);
        }
        TextView tvContent = newText(15, Color.parseColor("#666666"));
        tvContent.setPadding(dp(20), dp(12), dp(20), dp(20));
        tvContent.setLineSpacing(dp(4), 1f);
        tvContent.setText(builder);

        panel.addView(tvTitle);
        panel.addView(tvContent);
        panel.addView(newLine());
        panel.addView(newButtonRow("取消", showBtnSet ? "去设置" : "确定"));
        setDialogView(panel, 0.8f);
    }

    public static String getPermissionName(String permission) {
        // A switch on a null String throws NullPointerException, so the list must not hold nulls;
        // the Manifest constants are compile-time strings, which lets them serve as case labels.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置信息";
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return "后台位置信息（始终允许）";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.CALL_PHONE:
                return "拨打电话";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话状态";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "存储";
            default:
                // Any other permission shows its raw string, e.g. the full android.permission
                // name.
                return permission;
        }
    }
}
