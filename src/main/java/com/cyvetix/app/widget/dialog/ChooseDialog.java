/*
 * Lays out a bottom sheet in code: a rounded panel of option buttons separated by lines, a
 * separate cancel button below it, and the window pinned to the bottom of the screen. Every option
 * click goes through choose, which dismisses and then passes the option's index to chooseAction.
 * The three setters only adapt different listener types into that one IntConsumer.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.widget.dialog.base.BaseDialog;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * 底部选择弹框: one row per option and a cancel row. Tapping an option closes the dialog and
 * reports the option's position to the listener set last; cancel only closes it.
 */
public class ChooseDialog extends BaseDialog {

    /**
     * Single slot for the option callback; each setter overwrites it, so only the listener set
     * last is called.
     */
    public IntConsumer chooseAction;

    public ChooseDialog(Context context, List<String> items) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), 0, dp(10), dp(10));

        LinearLayout options = newPanel();
        for (int i = 0; i < items.size(); i++) {
            // Lines go only between options, so n options get n - 1 lines.
            if (i > 0) {
                options.addView(newLine());
            }
            // Copied into a final local so each click lambda keeps its own index, e.g. 0 for the
            // first option.
            final int position = i;
            TextView option = newButton(items.get(i), Color.parseColor("#333333"));
            option.setOnClickListener(v -> choose(position));
            options.addView(option, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
        }
        TextView cancel = newButton("取消", Color.parseColor("#666666"));
        cancel.setBackground(roundBackground(Color.WHITE, 10));
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
        cancelParams.topMargin = dp(10);

        root.addView(options);
        root.addView(cancel, cancelParams);
        setDialogView(root, 1f);
        // Gravity is set on the window after the content view, and only when the dialog has a
        // window.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public void choose(int position) {
        // Dismisses before the callback; with no chooseAction set, a tap only closes the dialog.
        dismiss();
        if (chooseAction != null) {
            chooseAction.accept(position);
        }
    }

    public void setOnChooseListener(listener.OnChooseListener listener) {
        chooseAction = listener::onChoose;
    }

    public void setOnChooseListener(callback.ChooseDialogListener listener) {
        chooseAction = listener::onChoose;
    }

    public void setOnItemChooseListener(callback.ChooseDialogListener listener) {
        chooseAction = listener::onItemChoose;
    }
}
