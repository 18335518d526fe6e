/*
 * Shows the surcharge amount and payment codes in a title-less dialog. The constructor builds its
 * content with buildPanel and passes dismiss as the close action, so the panel's close button
 * dismisses the dialog and the dismiss listener then runs onClosed; any other dismissal reaches
 * onClosed the same way. buildPanel and addCode are static so SurchargePopup can build the
 * identical panel without a dialog. The window background is made transparent so only the panel's
 * rounded white drawable shows, and the width is set to 85% of the screen.
 */
package payment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.bean.SurchargeBean;

import app.util.ImageLoader;

/**
 * 附加费收款码弹框: the amount and the WeChat and Alipay payment codes for the passenger to scan.
 * However it is closed, onClosed runs afterwards (the charge screen then asks whether the
 * passenger has paid).
 */
public class SurchargeDialog extends Dialog {

    /**
     * onClosed may be null; the dismiss listener checks for that before running it.
     */
    public SurchargeDialog(Activity activity, SurchargeBean bean, Runnable onClosed) {
        super(activity);
        // Must come before setContentView, because a window feature can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the panel do not close it; cancelable itself is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        View panel = buildPanel(activity, "请乘客扫码支付", "附加费 ¥", bean, this::dismiss);
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: on a 1080 px wide screen the dialog is (int)(1080 * 0.85) = 918 px wide;
            // the height keeps the window's existing value.
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(params);
        }
        // Fires on every dismissal, whether from the close button, back or a dismiss() call
        // elsewhere, so onClosed is the one place the caller learns the dialog is gone.
        setOnDismissListener(dialog -> {
            if (onClosed != null) {
                onClosed.run();
            }
        });
    }

    // 附加费面板：标题、金额、两个收款码和“关闭”按钮，弹框和首页浮层共用
    public static View buildPanel(Activity activity, String title, String pricePrefix, SurchargeBean bean, Runnable onClose) {
        // bean must be non-null; its price may be null and either code URL may be empty.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // Every size is a dp value multiplied by density; at density 3 this 20 dp padding becomes
        // 60 px.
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
        tvTitle.setText(title);
        TextView tvPrice = new TextView(activity);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvPrice.setTextColor(Color.parseColor("#F5462C"));
        tvPrice.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        // A null price leaves just the prefix, so the dialog shows "附加费 ¥" with no number, while a
        // price of "15" shows "附加费 ¥15".
        tvPrice.setText(pricePrefix + (bean.getPrice() == null ? "" : bean.getPrice()));
        panel.addView(tvTitle);
        panel.addView(tvPrice);

        // Each code with a URL takes an equal weighted share of this row: one code fills it, two
        // split it, and with neither URL the row stays empty.
        LinearLayout codes = new LinearLayout(activity);
        codes.setOrientation(LinearLayout.HORIZONTAL);
        addCode(codes, "微信支付", bean.getWechat_code_url(), density);
        addCode(codes, "支付宝支付", bean.getAli_code_url(), density);
        panel.addView(codes);

        TextView btnClose = new TextView(activity);
        btnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnClose.setTextColor(Color.parseColor("#1E88E5"));
        btnClose.setGravity(Gravity.CENTER);
        btnClose.setText("关闭");
        // onClose is called directly; for the dialog it is dismiss and for the popup
        // SurchargePopup.dismiss, and both in turn lead to onClosed.
        btnClose.setOnClickListener(v -> onClose.run());
        // Full-width tap target, 44 dp tall.
        panel.addView(btnClose, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        return panel;
    }

    // 一个收款码：图片在上，名称在下；没有地址的不显示
    public static void addCode(LinearLayout codes, String name, String url, float density) {
        // TextUtils.isEmpty covers null as well as "", so a missing URL leaves no blank slot in
        // the row.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LinearLayout item = new LinearLayout(codes.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(codes.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view is a fixed 120 dp square regardless of the loaded image, which FIT_CENTER
        // scales to fit inside it.
        ImageLoader.loadUrlImage(codes.getContext(), url, image);
        int size = (int) (120 * density);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(codes.getContext());
        text.setTextColor(Color.parseColor("#666666"));
        text.setText(name);
        item.addView(text);
        // Width 0 with weight 1 makes LinearLayout split the row width evenly among the added
        // items.
        codes.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
