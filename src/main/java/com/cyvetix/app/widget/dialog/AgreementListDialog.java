/*
 * Builds the agreement dialog from a list of AgreementBean: a title, a tip, one tappable row per
 * agreement inside a ScrollView, then a divider and the two-button row. Each row's click opens
 * WebActivity with that bean's name and url, and the dialog stays showing behind it. confirm is
 * overridden so that the confirm step only runs confirmAction.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.dialog.base.BaseDialog;

import java.util.List;

/**
 * 协议签署弹框: the agreements the driver has not signed yet, each opening its page when tapped.
 * Cancel refuses them (the caller then ends the app). Confirm goes to the signature screen and
 * leaves this dialog open: the caller closes it by its tag once signing succeeded.
 */
public class AgreementListDialog extends BaseDialog {

    public AgreementListDialog(Context context, List<AgreementBean> list) {
        super(context);
        // The back key cannot close it, so the driver has to answer through one of the two
        // buttons.
        setCancelable(false);
        LinearLayout panel = newPanel();
        TextView tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        tvTitle.setText("协议签署");
        TextView tvTip = newText(15, Color.parseColor("#666666"));
        tvTip.setPadding(dp(20), dp(12), dp(20), dp(4));
        tvTip.setText("请阅读并签署以下协议：");

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setPadding(dp(20), 0, dp(20), dp(16));
        // An empty list leaves only the title, the tip and the buttons.
        for (AgreementBean bean : list) {
            TextView item = newText(15, Color.parseColor("#1E88E5"));
            item.setPadding(0, dp(6), 0, dp(6));
            item.setText("《" + bean.getName() + "》");
            // The lambda captures its own bean, so each row opens its own agreement.
            item.setOnClickListener(v -> WebActivity.start(getContext(), bean.getName(), bean.getUrl()));
            items.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);

        panel.addView(tvTitle);
        panel.addView(tvTip);
        panel.addView(scroll);
        panel.addView(newLine());
        panel.addView(newButtonRow("不同意", "同意并签署"));
        setDialogView(panel, 0.8f);
    }

    // 签署成功前不关闭
    @Override
    public void confirm() {
        // The dialog is not dismissed here; with no confirmAction set, this call does nothing.
        if (confirmAction != null) {
            confirmAction.run();
        }
    }
}
