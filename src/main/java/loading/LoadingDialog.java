/*
 * A dialog that cannot be cancelled, whose whole view is built in code, scaled by screen density
 * and exposed as content so its alpha can be animated. show resets any fade in progress.
 * dismissAnimated fades content and then hands off to dismissImmediately, the one place where the
 * dialog closes and the callback runs.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹框: a spinner and "加载中..." on a dark rounded box. It can be closed at once or
 * after a short fade; either way the optional callback runs once the dialog is gone.
 */
public class LoadingDialog extends Dialog {

    /**
     * Length of the dismissAnimated fade, in milliseconds.
     */
    public static final long FADE_DURATION = 200L;

    public final View content;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Sizes below are in dp and are turned into pixels by this factor; at density 3.0 the 20
        // dp padding becomes 60 px and the minimum width 330 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.setMinimumWidth((int) (110 * density));

        ProgressBar progressBar = new ProgressBar(context);
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(0, (int) (10 * density), 0, 0);
        box.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        box.addView(text);
        content = box;
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the rounded box visible, and
            // the screen behind it is not darkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    @Override
    public void show() {
        // Cancelling stops a fade still running from dismissAnimated, and its end action does not
        // run after a cancel, so an old fade cannot close a dialog that is shown again; alpha goes
        // back to 1 because the fade may have left it partly transparent.
        content.animate().cancel();
        content.setAlpha(1f);
        super.show();
    }

    // 淡出后关闭
    public void dismissAnimated(Runnable onDismissed) {
        content.animate().cancel();
        // withEndAction runs only if the fade ends normally; if show or dismissImmediately cancels
        // the fade first, this callback is skipped.
        content.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> dismissImmediately(onDismissed)).start();
    }

    // 立即关闭
    public void dismissImmediately(Runnable onDismissed) {
        content.animate().cancel();
        // The isShowing check lets this be called on a dialog that is already closed; the callback
        // still runs in that case.
        if (isShowing()) {
            dismiss();
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }
}
