/*
 * Builds a single-field input dialog in code: a title, an EditText and the cancel / confirm row.
 * The constructor points BaseDialog's confirmAction at onConfirmClick, which reads the field when
 * confirm runs. It passes the same trimmed text to both optional listeners; the two listener types
 * are alternatives that can also be set together.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.widget.dialog.base.BaseDialog;

/**
 * 输入弹框: a title, one input field prefilled with the current value, and cancel / confirm.
 * Confirm closes the dialog and hands the trimmed input to the listeners; cancel only closes it.
 */
public class EditTextDialog extends BaseDialog {

    public TextView tvTitle;
    public EditText etInput;
    public OnInputListener onInputListener;
    public OnConfirmListener onConfirmListener;

    public EditTextDialog(Context context) {
        super(context);
        LinearLayout panel = newPanel();
        tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), dp(12));
        etInput = new EditText(context);
        etInput.setTextSize(15);
        // One line only, so Enter does not add line breaks to the value.
        etInput.setSingleLine(true);
        etInput.setPadding(dp(10), dp(8), dp(10), dp(8));
        etInput.setBackground(roundBackground(Color.parseColor("#F5F5F5"), 4));
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(dp(20), 0, dp(20), dp(20));
        panel.addView(tvTitle);
        panel.addView(etInput, inputParams);
        panel.addView(newLine());
        panel.addView(newButtonRow("取消", "确定"));
        setDialogView(panel, 0.8f);
        // Replacing confirmAction after this would bypass both listeners.
        confirmAction = this::onConfirmClick;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setInputText(String text) {
        etInput.setText(text);
        // Puts the cursor after the prefilled text, e.g. at 5 for "Hello", so typing appends to
        // it.
        etInput.setSelection(etInput.getText().length());
    }

    public void setEditText(String text) {
        setInputText(text);
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void onConfirmClick() {
        // Trims surrounding spaces, e.g. "  abc " gives "abc"; a blank field is still passed on as
        // an empty string.
        String text = etInput.getText().toString().trim();
        // onInputListener is called before onConfirmListener; either one may be null.
        if (onInputListener != null) {
            onInputListener.onInput(text);
        }
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(text);
        }
    }

    public interface OnInputListener {
        void onInput(String text);
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }
}
