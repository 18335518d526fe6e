/*
 * Builds the ad dialog in code: a vertical root holding a rounded Banner sized from the screen
 * width, with a close button below, handed to setDialogView. The Banner shows pages from an
 * AdvertisementListAdapter made from the given list. setOnItemClickListener installs a wrapper on
 * that adapter, so every ad tap dismisses first and then calls the caller's listener.
 */
package com.cyvetix.app.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.ui.adpater.AdvertisementListAdapter;
import com.cyvetix.app.widget.banner.Banner;
import com.cyvetix.app.widget.banner.IndicatorView;
import com.cyvetix.app.widget.dialog.base.BaseDialog;

import java.util.List;

/**
 * 广告弹框: the ads as an auto-playing Banner, with a close button under it. Tapping an ad
 * closes the dialog and reports the tap; getCurrentPosition tells which ad was showing.
 */
public class AdvertisementListDialog extends BaseDialog {

    public final Banner banner;
    public final AdvertisementListAdapter adapter;

    public AdvertisementListDialog(Context context, List<AdvertisementBean> list) {
        super(context);
        // Taps outside the dialog do not close it; the close button dismisses it.
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        // The Banner is 80% of the screen width, and its height, width * 4 / 3, multiplies before
        // dividing: a 1080px screen gives 864 × 1152.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        banner = new Banner(context);
        banner.setBackground(roundBackground(Color.WHITE, 10));
        // Clips the ad pages to the outline of the rounded white background, so their corners are
        // rounded too.
        banner.setClipToOutline(true);
        adapter = new AdvertisementListAdapter(context, list);
        banner.setIndicator(new IndicatorView(context)).setAdapter(adapter);

        TextView close = newButton("×", Color.WHITE);
        close.setTextSize(24);
        close.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        closeParams.topMargin = dp(16);

        // 广告图按 3:4 显示
        root.addView(banner, new LinearLayout.LayoutParams(width, width * 4 / 3));
        root.addView(close, closeParams);
        setDialogView(root, 0.8f);
    }

    public int getCurrentPosition() {
        return banner.getCurrentPager();
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        // Replaces any listener set on the adapter before; the dialog is already dismissed when
        // the caller's listener runs.
        adapter.setOnItemClickListener((view, position) -> {
            dismiss();
            listener.onItemClick(view, position);
        });
    }
}
