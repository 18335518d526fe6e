/*
 * Builds the study reminder in code: a fixed title and message over a "稍后" / "去学习" button row,
 * taking nothing but the context.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.widget.dialog.base.BaseDialog;

/**
 * 学习提醒弹框: the driver has classroom lessons to finish before going on duty. Confirm goes to
 * study (MainActivity then reloads the classroom configuration); cancel puts it off.
 */
public class StudyDialog extends BaseDialog {

    public StudyDialog(Context context) {
        super(context);
        // The back key cannot close it, so the reminder must be answered with one of the buttons.
        setCancelable(false);
        LinearLayout panel = newPanel();
        TextView tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        tvTitle.setText("学习提醒");
        TextView tvContent = newText(15, Color.parseColor("#666666"));
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(dp(20), dp(12), dp(20), dp(20));
        tvContent.setText("您有未完成的安全课堂学习，请完成学习后出车");
        panel.addView(tvTitle);
        panel.addView(tvContent);
        panel.addView(newLine());
        // The first, cancel-side button puts the study off, and the second, confirm-side one goes
        // to study.
        panel.addView(newButtonRow("稍后", "去学习"));
        setDialogView(panel, 0.8f);
    }
}
