/*
 * Connects MainActivity's view fields and tab-title array to views found under a root view, and
 * routes clicks on the left icon, right icon, wait button and face-detect icon to
 * MainActivity.onClick through debouncing listeners. The constructor keeps each clickable view so
 * unbind can detach its listener. unbind nulls every bound view field, removes the four listeners,
 * then calls the parent unbind; calling it a second time throws.
 */
package com.cyvetix.app.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.RightSlideView;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding extends SimpleActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    public MainActivity target;

    /**
     * Kept only so unbind can remove click listeners from these views.
     */
    public View viewIvFaceDetect;
    public View viewIvLeft;
    public View viewIvRight;
    public View viewBtnWait;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", Button.class);
        view = Utils.findRequiredView(source, R.id.btn_wait, "field 'btnWait' and method 'onClick'");
        target.btnWait = Utils.castView(view, R.id.btn_wait, "field 'btnWait'", Button.class);
        viewBtnWait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rsvSlide = Utils.findRequiredViewAsType(source, R.id.rsv_slide, "field 'rsvSlide'", RightSlideView.class);
        // This view gets a click listener but no field on MainActivity, so unbind only detaches
        // its listener.
        view = Utils.findRequiredView(source, R.id.iv_face_detect, "method 'onClick'");
        viewIvFaceDetect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Loaded from resources rather than looked up as a view; unbind leaves this array in
        // place.
        target.titles = source.getContext().getResources().getStringArray(R.array.main_tab_titles);
    }


    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVolume = null;
        target.ivTag = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.llBottom = null;
        target.btnOrder = null;
        target.btnWait = null;
        target.rsvSlide = null;

        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewBtnWait.setOnClickListener(null);
        viewBtnWait = null;
        viewIvFaceDetect.setOnClickListener(null);
        viewIvFaceDetect = null;

        // The parent unbind runs last, after this class's fields and listeners are cleared.
        super.unbind();
    }
}
