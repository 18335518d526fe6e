/*
 * Binds RewardRecommendActivity's six views from the inflated layout and clears them on unbind.
 * The parent binding takes care of the base activity's fields first, and its unbind runs last.
 */
package com.cyvetix.app.ui.activity.mine.reward.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class RewardRecommendActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public RewardRecommendActivity target;

    @UiThread
    public RewardRecommendActivity_ViewBinding(RewardRecommendActivity target, View source) {
        // The parent binding runs first, so its fields are set before this class binds its own.
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view is of a different type, so a layout
        // lacking any of these views fails here rather than later in showRecommend.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
        target.llYes = Utils.findRequiredViewAsType(source, R.id.ll_yes, "field 'llYes'", LinearLayout.class);
        target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RewardRecommendActivity target = this.target;
        // Guards against a second unbind; target is cleared below, so the next call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the view fields are cleared; moneyItems is not touched.
        target.ivBg = null;
        target.ivCode = null;
        target.tvMoney = null;
        target.rvMoney = null;
        target.llYes = null;
        target.llNo = null;

        // The parent is unbound after this class's own fields.
        super.unbind();
    }
}
