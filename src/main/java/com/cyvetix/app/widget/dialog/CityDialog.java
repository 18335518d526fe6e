/*
 * Builds the city confirmation dialog in code from an optional CommonBean: a title, a line that
 * names the city or says none was found, and the two-button row from newButtonRow.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.widget.dialog.base.BaseDialog;

/**
 * 城市确认弹框 of the driver registration. It shows the suggested city; cancel keeps that city and
 * confirm lets the driver pick another one from the city list (the caller does both).
 */
public class CityDialog extends BaseDialog {

    public CityDialog(Context context, CommonBean cityBean) {
        super(context);
        // The back key cannot close it, so the driver must pick one of the buttons.
        setCancelable(false);
        LinearLayout panel = newPanel();
        TextView tvTitle = newText(17, Color.parseColor("#333333"));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(20), dp(16), 0);
        tvTitle.setText("选择城市");
        TextView tvContent = newText(15, Color.parseColor("#666666"));
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(dp(20), dp(12), dp(20), dp(20));
        // A null bean, a null name or an empty name all show the fallback text instead of a city.
        String name = cityBean == null ? null : cityBean.getName();
        tvContent.setText(TextUtils.isEmpty(name) ? "未获取到您所在的城市" : "您当前所在城市：" + name);
        panel.addView(tvTitle);
        panel.addView(tvContent);
        panel.addView(newLine());
        // The first, cancel-side button keeps the city, and the second, confirm-side one asks to
        // pick again.
        panel.addView(newButtonRow("使用该城市", "重新选择"));
        setDialogView(panel, 0.8f);
    }
}
