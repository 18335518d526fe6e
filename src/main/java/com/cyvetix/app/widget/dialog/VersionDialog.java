/*
 * Builds an update prompt from a VersionBean: a bold title with the version number, a message
 * chosen by the force flag, and BaseDialog's two-button row with its click handlers replaced here.
 * The force flag is read in the constructor and again in onUpdateClick. It decides whether the
 * cancel half of the row is shown and whether the dialog can be closed at all.
 */
package com.cyvetix.app.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.bean.VersionBean;
import com.cyvetix.app.widget.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import app.util.MmkvStorage;

/**
 * 版本更新弹框. "立即更新" opens the download url. A forced update has no way out: no cancel
 * button, no back key, and the dialog stays after the download starts. Otherwise "暂不更新"
 * closes it and, unless the driver asked for the check himself (manualCheck, from the settings
 * screen), records the version under "jump_version" so the automatic check skips it next time.
 */
public class VersionDialog extends BaseDialog {

    public final VersionBean version;
    public final boolean manualCheck;

    public VersionDialog(Context context, VersionBean version) {
        this(context, version, false);
    }

    public VersionDialog(Context context, VersionBean version, boolean manualCheck) {
        super(context);
        this.version = version;
        this.manualCheck = manualCheck;
        // setCancelable(false) on a forced update also ignores the back key, and touching outside
        // never closes the dialog in either case.
        boolean force = version.isIs_force();
        setCancelable(!force);
        setCanceledOnTouchOutside(false);

        LinearLayout panel = newPanel();
        TextView tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        tvTitle.setText("发现新版本 " + version.getVersion_number());
        TextView tvContent = newText(15, Color.parseColor("#666666"));
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(dp(20), dp(12), dp(20), dp(20));
        tvContent.setText(force ? "当前版本已停止使用，请更新后继续使用" : "新版本已发布，是否立即更新？");
        LinearLayout row = newButtonRow("暂不更新", "立即更新");
        // Hides the cancel button (index 0) and the divider (index 1). The confirm button has
        // weight 1 and is then the only visible child, so it fills the whole row.
        if (force) {
            row.getChildAt(0).setVisibility(View.GONE);
            row.getChildAt(1).setVisibility(View.GONE);
        }
        // These replace the cancelClick and confirm listeners that newButtonRow set, so
        // confirmAction and cancelAction are never run from this dialog.
        row.getChildAt(0).setOnClickListener(v -> onLaterClick());
        row.getChildAt(2).setOnClickListener(v -> onUpdateClick());
        panel.addView(tvTitle);
        panel.addView(tvContent);
        panel.addView(newLine());
        panel.addView(row);
        setDialogView(panel, 0.8f);
    }

    public void onLaterClick() {
        if (!manualCheck) {
            MmkvStorage.getInstance().putValue("jump_version", version.getVersion_number());
        }
        dismiss();
    }

    public void onUpdateClick() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl()));
            // FLAG_ACTIVITY_NEW_TASK lets the start work even when the dialog's context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到可用的浏览器");
        }
        // A forced dialog stays open even when no browser was found, so the driver can tap again.
        if (!version.isIs_force()) {
            dismiss();
        }
    }
}
