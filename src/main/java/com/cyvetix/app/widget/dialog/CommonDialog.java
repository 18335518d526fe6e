/*
 * Builds a general prompt in code and keeps its views in public fields, so the many setters can
 * change them after construction. Text setters go through showText, which also toggles visibility.
 * Button visibility setters end in updateButtonLine, so the divider between the buttons matches.
 * Type, tag, cancel and listener setters only forward to BaseDialog state (dialogId, setDialogTag,
 * setListener) or to the platform Dialog's cancel settings; callers configure the dialog and then
 * show it through show(Activity).
 */
package com.cyvetix.app.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvetix.app.base.PermissionActivity;
import com.cyvetix.app.widget.dialog.base.BaseDialog;

import listener.CommonDialogListener;

/**
 * 通用提示弹框: a title, up to three text blocks (message, content and a smaller sub content)
 * and a cancel / confirm button row. Empty texts are hidden. The dialog type doubles as the
 * dialog id handed to the window manager (for example 10000 for the health check prompt).
 * Several setters are other names for the same setting, as different screens name them.
 */
public class CommonDialog extends BaseDialog {

    public TextView tvTitle;
    public TextView tvMessage;
    public TextView tvContent;
    public TextView tvSubContent;
    public TextView btnCancel;
    public TextView btnConfirm;
    public View buttonLine;

    /**
     * Title and text views all start hidden, so a dialog with nothing set shows just the button
     * row.
     */
    public CommonDialog(Context context) {
        super(context);
        LinearLayout panel = newPanel();

        tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        tvTitle.setVisibility(View.GONE);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(20), dp(16), dp(20), dp(20));
        tvMessage = newText(15, Color.parseColor("#333333"));
        tvMessage.setGravity(Gravity.CENTER);
        tvContent = newText(15, Color.parseColor("#333333"));
        tvContent.setGravity(Gravity.CENTER);
        tvSubContent = newText(13, Color.parseColor("#999999"));
        tvSubContent.setPadding(0, dp(8), 0, 0);
        // Each text block gets 4dp of extra line spacing and starts hidden.
        for (TextView tv : new TextView[]{tvMessage, tvContent, tvSubContent}) {
            tv.setVisibility(View.GONE);
            tv.setLineSpacing(dp(4), 1f);
            texts.addView(tv);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(texts);

        LinearLayout row = newButtonRow("取消", "确定");
        // Relies on newButtonRow placing cancel at index 0, the divider at 1 and confirm at 2; the
        // casts fail if the first or last child is not a TextView.
        btnCancel = (TextView) row.getChildAt(0);
        buttonLine = row.getChildAt(1);
        btnConfirm = (TextView) row.getChildAt(2);

        panel.addView(tvTitle);
        panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        panel.addView(newLine());
        panel.addView(row);
        setDialogView(panel, 0.8f);
    }

    /**
     * Null or empty text hides the view, e.g. setMessage("") removes the message block from the
     * layout; any other text shows it.
     */
    public static void showText(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    // 交给页面的弹框管理显示（与 showDialog 相同）；其他页面直接显示
    public void show(Activity activity) {
        // A null activity is not a PermissionActivity, so it falls through to show().
        if (activity instanceof PermissionActivity) {
            ((PermissionActivity) activity).showDialog(this);
        } else {
            show();
        }
    }

    // ---- 标题 ----
    @Override
    public void setTitle(CharSequence title) {
        // Overrides the platform Dialog title without calling super, so the text goes only into
        // the custom title view.
        showText(tvTitle, title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setTitleColor(int colorResId) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    // ---- 内容 ----
    public void setMessage(CharSequence message) {
        showText(tvMessage, message);
    }

    public void setContent(CharSequence content) {
        showText(tvContent, content);
    }

    public void setContentText(CharSequence content) {
        setContent(content);
    }

    public void setSubContent(CharSequence subContent) {
        showText(tvSubContent, subContent);
    }

    public void setContentColor(int colorResId) {
        // Colors the message and the content but leaves the sub content gray.
        int color = ContextCompat.getColor(getContext(), colorResId);
        tvMessage.setTextColor(color);
        tvContent.setTextColor(color);
    }

    // ---- 按钮 ----
    public void setCancelText(String text) {
        btnCancel.setText(text);
    }

    public void setLeftText(String text) {
        setCancelText(text);
    }

    public void setConfirmText(String text) {
        btnConfirm.setText(text);
    }

    public void setRightText(String text) {
        setConfirmText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setConfirmColor(int colorResId) {
        btnConfirm.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setShowCancel(boolean show) {
        btnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding either button also hides the divider between them.
        updateButtonLine();
    }

    public void setShowConfirm(boolean show) {
        btnConfirm.setVisibility(show ? View.VISIBLE : View.GONE);
        updateButtonLine();
    }

    // 单按钮：只留确定
    public void setSingleButton(boolean single) {
        // true hides cancel so only confirm is left; false shows cancel again.
        setShowCancel(!single);
    }

    public void setOneButton(boolean one) {
        setSingleButton(one);
    }

    public void setButtonCount(int count) {
        // Any count below 2 means one button: setButtonCount(1) and setButtonCount(0) both hide
        // cancel, while 2 or more show it.
        setSingleButton(count < 2);
    }

    // The line between the buttons shows only while both buttons do.
    public void updateButtonLine() {
        // Compares against VISIBLE, so an INVISIBLE button counts as hidden here, just as a GONE
        // one does.
        boolean both = btnCancel.getVisibility() == View.VISIBLE && btnConfirm.getVisibility() == View.VISIBLE;
        buttonLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    // ---- 类型 / 标记 ----
    public void setDialogType(int type) {
        // The type is stored as dialogId, so setType(int), setStyle and setCode all overwrite the
        // same value.
        this.dialogId = type;
    }

    public void setType(int type) {
        setDialogType(type);
    }

    public void setStyle(int style) {
        setDialogType(style);
    }

    public void setCode(int code) {
        setDialogType(code);
    }

    /**
     * This String overload sets the tag, not the type: setType("a") and setType(1) change
     * different state.
     */
    public void setType(String tag) {
        setDialogTag(tag);
    }

    public void setTag(String tag) {
        setDialogTag(tag);
    }

    // ---- 取消方式 ----
    public void setBackCancelable(boolean cancelable) {
        // Forwards to the platform setCancelable; the touch-outside setters below forward to
        // setCanceledOnTouchOutside instead.
        setCancelable(cancelable);
    }

    public void setCancelableOnBack(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelableOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    public void setOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setTouchOutsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    // ---- 监听 ----
    public void setDialogListener(CommonDialogListener listener) {
        // All three listener setters forward to the same BaseDialog.setListener.
        setListener(listener);
    }

    public void setOnDialogListener(CommonDialogListener listener) {
        setListener(listener);
    }

    public void setOnButtonClickListener(CommonDialogListener listener) {
        setListener(listener);
    }
}
