package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
        float density = activity.getResources().getDisplayMetrics().density;

        FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(Color.parseColor("#99000000"));

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (20 * density);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        panel.setBackground(background);

        TextView tvTitle = new TextView(activity);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setText("您有待收取的附加费");
        TextView tvPrice = new TextView(activity);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvPrice.setTextColor(Color.parseColor("#F5462C"));
        tvPrice.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        tvPrice.setText("¥" + (bean.getPrice() == null ? "" : bean.getPrice()));
        panel.addView(tvTitle);
        panel.addView(tvPrice);

        LinearLayout codes = new LinearLayout(activity);
        codes.setOrientation(LinearLayout.HORIZONTAL);
        SurchargeDialog.addCode(codes, "微信支付", bean.getWechat_code_url(), density);
        SurchargeDialog.addCode(codes, "支付宝支付", bean.getAli_code_url(), density);
        panel.addView(codes);

        TextView btnClose = new TextView(activity);
        btnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnClose.setTextColor(Color.parseColor("#1E88E5"));
        btnClose.setGravity(Gravity.CENTER);
        btnClose.setText("关闭");
        panel.addView(btnClose, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
        mask.addView(panel, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOnDismissListener(() -> {
            if (onClosed != null) {
                onClosed.run();
            }
        });
        btnClose.setOnClickListener(v -> dismiss());
    }

    public SurchargePopup show() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return this;
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
