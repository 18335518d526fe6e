/*
 * Binds SimpleActivity's optional title-bar views. For each id, the constructor uses findViewById
 * and casts a found view to its field type. Only when the view exists does it remember the view
 * and attach a debounced click listener that calls the matching onClick method. unbind nulls the
 * activity's fields and removes only the listeners that were attached, so a layout missing any of
 * these ids binds and unbinds without error.
 */
package com.cyvetix.app.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;

public class SimpleActivity_ViewBinding implements Unbinder {
    public SimpleActivity target;
    /**
     * Each of these fields is non-null only when that id was found, and it also records the
     * attached listener for unbind.
     */
    public View viewBtnRight;
    public View viewIvLeft;
    public View viewIvRight;
    public View viewTvLeft;
    public View viewTvRight;

    /**
     * Must run on the UI thread because it touches views and their listeners.
     */
    @UiThread
    public SimpleActivity_ViewBinding(final SimpleActivity target, View source) {
        this.target = target;
        // tv_title has no click handler, so it is only looked up and stored.
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findViewById may return null. castView passes null through, but a view of the wrong type
        // throws IllegalStateException naming the field.
        View ivLeftView = source.findViewById(R.id.iv_left);
        target.ivLeft = Utils.castView(ivLeftView, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        if (ivLeftView != null) {
            this.viewIvLeft = ivLeftView;
            // Debounced, so a burst of taps does not call onClickIvLeft repeatedly.
            ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickIvLeft();
                }
            });
        }
        View ivRightView = source.findViewById(R.id.iv_right);
        target.ivRight = Utils.castView(ivRightView, R.id.iv_right, "field 'ivRight'", ImageView.class);
        if (ivRightView != null) {
            this.viewIvRight = ivRightView;
            ivRightView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickIvRight();
                }
            });
        }
        View tvLeftView = source.findViewById(R.id.tv_left);
        target.tvLeft = Utils.castView(tvLeftView, R.id.tv_left, "field 'tvLeft'", TextView.class);
        if (tvLeftView != null) {
            this.viewTvLeft = tvLeftView;
            tvLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickTextLeft();
                }
            });
        }
        View tvRightView = source.findViewById(R.id.tv_right);
        target.tvRight = Utils.castView(tvRightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        if (tvRightView != null) {
            this.viewTvRight = tvRightView;
            tvRightView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickTextRight();
                }
            });
        }
        View btnRightView = source.findViewById(R.id.btn_right);
        target.btnRight = Utils.castView(btnRightView, R.id.btn_right, "field 'btnRight'", Button.class);
        if (btnRightView != null) {
            this.viewBtnRight = btnRightView;
            btnRightView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickBtnRight();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleActivity simpleActivity = this.target;
        // A second unbind throws because the first one cleared target.
        if (simpleActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        simpleActivity.tvTitle = null;
        simpleActivity.ivLeft = null;
        simpleActivity.ivRight = null;
        simpleActivity.tvLeft = null;
        simpleActivity.tvRight = null;
        simpleActivity.btnRight = null;
        // Listeners are removed only from views found at bind time. For example, a layout with
        // only iv_left detaches one listener and skips the other four.
        View ivLeftView = this.viewIvLeft;
        if (ivLeftView != null) {
            ivLeftView.setOnClickListener(null);
            this.viewIvLeft = null;
        }
        View ivRightView = this.viewIvRight;
        if (ivRightView != null) {
            ivRightView.setOnClickListener(null);
            this.viewIvRight = null;
        }
        View tvLeftView = this.viewTvLeft;
        if (tvLeftView != null) {
            tvLeftView.setOnClickListener(null);
            this.viewTvLeft = null;
        }
        View tvRightView = this.viewTvRight;
        if (tvRightView != null) {
            tvRightView.setOnClickListener(null);
            this.viewTvRight = null;
        }
        View btnRightView = this.viewBtnRight;
        if (btnRightView != null) {
            btnRightView.setOnClickListener(null);
            this.viewBtnRight = null;
        }
    }
}
