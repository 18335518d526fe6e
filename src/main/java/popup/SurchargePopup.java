/*
 * Builds the same surcharge panel as SurchargeDialog inside a full-screen PopupWindow, over a
 * translucent black mask that covers the activity. The panel's close button calls dismiss, and the
 * popup's dismiss listener runs onClosed, so every way of closing reaches the caller. show
 * attaches the popup only while the activity is still alive and returns this for chaining.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cyvetix.app.bean.SurchargeBean;

import payment.SurchargeDialog;

/**
 * 附加费收款码浮层 of the home page: the outstanding amount and the WeChat and Alipay codes, over
 * a dimmed screen. Closing it, by its button or by dismiss(), runs onClosed.
 */
public class SurchargePopup {

    public final Activity activity;
    public final PopupWindow popupWindow;

    public SurchargePopup(Activity activity, SurchargeBean bean, Runnable onClosed) {
        this.activity = activity;
        FrameLayout mask = new FrameLayout(activity);
        // Alpha 0x99 is 153 of 255, about 60% opaque black.
        mask.setBackgroundColor(Color.parseColor("#99000000"));

        View panel = SurchargeDialog.buildPanel(activity, "您有待收取的附加费", "¥", bean, this::dismiss);

        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
        mask.addView(panel, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The last argument makes the popup focusable, so it takes key input ahead of the
        // activity.
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(() -> {
            if (onClosed != null) {
                onClosed.run();
            }
        });
    }

    public SurchargePopup show() {
        // On a finishing or destroyed activity the call is skipped and the popup is simply never
        // shown, so onClosed does not run either.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public void dismiss() {
        // The guard keeps repeated calls from dismissing a popup that is already gone.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
