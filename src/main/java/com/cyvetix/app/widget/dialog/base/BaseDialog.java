/*
 * Supplies the shared dialog frame. It removes the title bar, builds views in code (a rounded
 * white panel, text, a divider, and a cancel/confirm row wired to cancelClick and confirm) and
 * sizes the window as a fraction of the screen width. A subclass builds its view tree with these
 * helpers in its constructor and passes the root to setDialogView once, which sets it as content
 * and then adjusts the window. The confirm and cancel Runnables are the only state shared between
 * the buttons and the listener a caller sets.
 */
package com.cyvetix.app.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.window.WindowDialog;

/**
 * Base of the app's dialogs. Activities show them through showDialog, which hands them to
 * WindowManagerHelper with getDialogId() and getTag(). The tag defaults to the class's simple
 * name, so callers can find a dialog by AgreementListDialog.class.getSimpleName().
 * <p>
 * The confirm and cancel buttons of a subclass call confirm() and cancelClick(): both close the
 * dialog first and then run the listener set with setListener / setOnDialogListener.
 */
public abstract class BaseDialog extends Dialog implements WindowDialog {

    /**
     * Read by getDialogId. This class never assigns it, so it stays 0 unless a caller sets the
     * public field.
     */
    public int dialogId;
    public String dialogTag;
    /**
     * Set only through setListener. While null, the matching button just closes the dialog.
     */
    public Runnable confirmAction;
    public Runnable cancelAction;

    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before any content is set, so it runs here, before a
        // subclass constructor calls setDialogView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public int getDialogId() {
        return dialogId;
    }

    @Override
    public String getTag() {
        return dialogTag != null ? dialogTag : getClass().getSimpleName();
    }

    public void setDialogTag(String tag) {
        this.dialogTag = tag;
    }

    public void setListener(listener.CommonDialogListener listener) {
        // The method references are bound to this listener object now. Passing null clears both
        // actions, and a later call replaces both.
        confirmAction = listener == null ? null : listener::onConfirm;
        cancelAction = listener == null ? null : listener::onCancel;
    }

    public void setOnDialogListener(listener.CommonDialogListener listener) {
        // Both aliases go through setListener, so whichever is called last wins.
        setListener(listener);
    }

    public void setOnDialogClickListener(listener.CommonDialogListener listener) {
        setListener(listener);
    }

    // 确定按钮：先关闭再回调
    public void confirm() {
        dismiss();
        if (confirmAction != null) {
            confirmAction.run();
        }
    }

    // 取消按钮：先关闭再回调
    public void cancelClick() {
        dismiss();
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

    /**
     * Sets the built view as the content, on a transparent window that is widthPercent of the
     * screen wide.
     */
    public void setDialogView(View view, float widthPercent) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the panel's rounded corners show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1080 px wide screen with widthPercent 0.8 gives a window 864 px wide; the
            // cast drops any fraction.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthPercent);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public int dp(float value) {
        // Converts dp to pixels with the display density and truncates. At density 2.75, dp(16) is
        // 44 and dp(20) is 55, while dp(1) is 2.75 cut to 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    // 白色圆角背景
    public GradientDrawable roundBackground(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    public LinearLayout newPanel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(roundBackground(Color.WHITE, 10));
        return panel;
    }

    public TextView newText(float sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * The button row at the bottom of a panel: a divider line, then cancel and confirm side by
     * side. The returned row holds the cancel button at index 0 and the confirm button at index 2.
     */
    public LinearLayout newButtonRow(String cancelText, String confirmText) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton(cancelText, Color.parseColor("#666666"));
        // A subclass can replace these click listeners, and it finds the buttons by the child
        // order added below.
        cancel.setOnClickListener(v -> cancelClick());
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        TextView ok = newButton(confirmText, Color.parseColor("#1E88E5"));
        ok.setOnClickListener(v -> confirm());
        // Both buttons have width 0 and weight 1, so they split the row equally around the 1 px
        // divider. If one is set to GONE, the other takes the whole width.
        row.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1));
        row.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        row.addView(ok, new LinearLayout.LayoutParams(0, dp(48), 1));
        return row;
    }

    public TextView newButton(String text, int color) {
        TextView button = newText(16, color);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        return button;
    }

    public View newLine() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The height is 1 px, not 1 dp, so the line stays a hairline on every density.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return line;
    }
}
