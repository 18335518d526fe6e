/*
 * Uses a chained Builder whose setters fill public fields; the constructor reads those fields once
 * to build the title, the message and a negative / positive button row. The builder's listener is
 * split into BaseDialog's confirmAction and cancelAction, so the two buttons reach onPositive and
 * onNegative.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.widget.dialog.base.BaseDialog;

import listener.CommonDialogListener;

/**
 * 消息确认弹框, built with MsDialog.newBuilder(context). setListener is the last step of the
 * chain: it builds the dialog, which the caller then shows. The positive button calls
 * onPositive and the negative one onNegative, each after closing the dialog.
 */
public class MsDialog extends BaseDialog {

    public MsDialog(Context context, Builder builder) {
        super(context);
        LinearLayout panel = newPanel();
        TextView tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        tvTitle.setText(builder.title);
        // A null or empty title hides the title view; the message below follows the same rule.
        tvTitle.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        TextView tvMessage = newText(15, Color.parseColor("#666666"));
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(dp(20), dp(12), dp(20), dp(20));
        tvMessage.setText(builder.message);
        tvMessage.setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
        panel.addView(tvTitle);
        panel.addView(tvMessage);
        panel.addView(newLine());
        panel.addView(newButtonRow(builder.negativeText, builder.positiveText));
        setDialogView(panel, 0.8f);
        // Taken from the builder, where it defaults to false, so a dialog built without
        // setCancelable(true) cannot be closed with the back key.
        setCancelable(builder.cancelable);
        CommonDialogListener listener = builder.listener;
        // Without a listener neither action is set, so no callback runs on either button.
        if (listener != null) {
            confirmAction = listener::onPositive;
            cancelAction = listener::onNegative;
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        public final Context context;
        public String title;
        public String message;
        /**
         * Default button texts, replaced only when the matching setter is called.
         */
        public String positiveText = "确定";
        public String negativeText = "取消";
        public boolean cancelable = false;
        public CommonDialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // 最后一步：设置监听并生成弹框
        public MsDialog setListener(CommonDialogListener listener) {
            // Every call builds a new MsDialog, so calling it twice gives two dialogs; builder
            // changes made afterwards do not reach a dialog already built.
            this.listener = listener;
            return new MsDialog(context, this);
        }
    }
}
