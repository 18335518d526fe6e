/*
 * Binds HomeFragment's views and resources from an inflated layout and releases them again. The
 * constructor looks up each view by id, assigns it to the fragment, wires six clickable views to
 * the fragment's onClick through debouncing listeners, and loads two string arrays. unbind
 * reverses this. It clears the fragment's view fields, detaches the six listeners, and then lets
 * the base binding release its own fields. Each instance can be unbound only once.
 */
package com.cyvetix.app.ui.fragment.home;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateFragment_ViewBinding;
import com.cyvetix.app.widget.banner.Banner;

public class HomeFragment_ViewBinding extends BaseStateFragment_ViewBinding {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    public HomeFragment target;

    /**
     * These six fields hold the views that received click listeners, so unbind can remove those
     * listeners after the fragment's fields are cleared.
     */
    public View noticeContainerView;
    public View orderNoticeContainerView;
    public View clickableViewOne;
    public View clickableViewTwo;
    public View clickableViewThree;
    public View clickableViewFour;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The base binding runs first, so BaseStateFragment's own views are bound before this
        // class binds HomeFragment's.
        super(target, source);

        this.target = target;

        // findRequiredView throws an IllegalStateException naming the field when the id is missing
        // from the layout, so every id bound here must exist in the inflated view.
        target.containerTop = Utils.findRequiredView(source, R.id.container_top, "field 'containerTop'");
        target.containerTopTxt = Utils.findRequiredView(source, R.id.container_top_txt, "field 'containerTopTxt'");
        target.rvTopTxt = Utils.findRequiredViewAsType(source, R.id.rv_top_txt, "field 'rvTopTxt'", RecyclerView.class);
        target.rvTopImg = Utils.findRequiredViewAsType(source, R.id.rv_top_img, "field 'rvTopImg'", RecyclerView.class);
        target.containerBanner = Utils.findRequiredView(source, R.id.container_banner, "field 'containerBanner'");
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);

        // This view is stored on the fragment and also kept in a field of this binding, because
        // its listener has to be removed in unbind.
        View containerNotice = Utils.findRequiredView(source, R.id.container_notice, "field 'containerNotice' and method 'onClick'");
        target.containerNotice = containerNotice;
        noticeContainerView = containerNotice;
        // DebouncingOnClickListener drops a click that comes too soon after another, so rapid taps
        // reach the fragment once. All six listeners forward the tapped view to the same
        // target.onClick.
        containerNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_sub_title, "field 'tvNoticeSubTitle'", TextView.class);
        target.rvRemind = Utils.findRequiredViewAsType(source, R.id.rv_remind, "field 'rvRemind'", RecyclerView.class);
        target.containerPayment = Utils.findRequiredView(source, R.id.container_payment, "field 'containerPayment'");
        target.rvPayment = Utils.findRequiredViewAsType(source, R.id.rv_payment, "field 'rvPayment'", RecyclerView.class);

        View containerOrderNotice = Utils.findRequiredView(source, R.id.container_order_notice, "field 'containerOrderNotice' and method 'onClick'");
        target.containerOrderNotice = containerOrderNotice;
        orderNoticeContainerView = containerOrderNotice;
        containerOrderNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.tvOrderNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_notice_title, "field 'tvOrderNoticeTitle'", TextView.class);
        target.tvOrderNoticeSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_notice_sub_title, "field 'tvOrderNoticeSubTitle'", TextView.class);
        target.containerOrder = Utils.findRequiredView(source, R.id.container_order, "field 'containerOrder'");
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
        target.cntainerReward = Utils.findRequiredView(source, R.id.container_reward, "field 'cntainerReward'");
        target.tvRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_reward_tip, "field 'tvRewardTip'", TextView.class);
        target.rvReward = Utils.findRequiredViewAsType(source, R.id.rv_reward, "field 'rvReward'", RecyclerView.class);

        // For tv_notice_more, tv_itinerary_more, tv_reward_more and tv_message_more only the click
        // is bound. None of them is assigned to a fragment field, so this binding reaches them
        // only through the clickableView fields.
        View orderConfirmedView = Utils.findRequiredView(source, R.id.tv_notice_more, "method 'onClick'");
        clickableViewOne = orderConfirmedView;
        orderConfirmedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        View orderNocePayView = Utils.findRequiredView(source, R.id.tv_itinerary_more, "method 'onClick'");
        clickableViewTwo = orderNocePayView;
        orderNocePayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        View orderNocePayResetView = Utils.findRequiredView(source, R.id.tv_reward_more, "method 'onClick'");
        clickableViewThree = orderNocePayResetView;
        orderNocePayResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        View orderNocePayOffView = Utils.findRequiredView(source, R.id.tv_message_more, "method 'onClick'");
        clickableViewFour = orderNocePayOffView;
        orderNocePayOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        // The arrays are read through the source view's context, so they follow that context's
        // resource configuration, such as locale.
        Context context = source.getContext();
        Resources resources = context.getResources();

        // These arrays are loaded once at bind time and are not cleared by unbind.
        target.topTxtTitles = resources.getStringArray(R.array.home_top_txt_titles);
        target.topImgTitles = resources.getStringArray(R.array.home_top_img_titles);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The field is cleared before any other step, so the instance counts as unbound even
            // if a later step throws.
            this.target = null;

            // Only view fields are nulled. topTxtTitles and topImgTitles stay on the fragment.
            target.containerTop = null;
            target.containerTopTxt = null;
            target.rvTopTxt = null;
            target.rvTopImg = null;
            target.containerBanner = null;
            target.banner = null;
            target.containerNotice = null;
            target.tvNoticeTitle = null;
            target.tvNoticeSubTitle = null;
            target.rvRemind = null;
            target.containerPayment = null;
            target.rvPayment = null;
            target.containerOrderNotice = null;
            target.tvOrderNoticeTitle = null;
            target.tvOrderNoticeSubTitle = null;
            target.containerOrder = null;
            target.tvOrderTitle = null;
            target.rvOrder = null;
            target.cntainerReward = null;
            target.tvRewardTip = null;
            target.rvReward = null;

            // Removing the listeners drops the anonymous classes' captured reference to the
            // fragment, so these views no longer call into it.
            noticeContainerView.setOnClickListener(null);
            this.noticeContainerView = null;

            orderNoticeContainerView.setOnClickListener(null);
            this.orderNoticeContainerView = null;

            clickableViewOne.setOnClickListener(null);
            this.clickableViewOne = null;

            clickableViewTwo.setOnClickListener(null);
            this.clickableViewTwo = null;

            clickableViewThree.setOnClickListener(null);
            this.clickableViewThree = null;

            clickableViewFour.setOnClickListener(null);
            this.clickableViewFour = null;

            // The base binding is released last, after every HomeFragment field handled here.
            super.unbind();
        }
    }
}
