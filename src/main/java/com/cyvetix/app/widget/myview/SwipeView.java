/*
 * Wraps RightSlideView so the grab screen can use its own method names. Each method forwards to
 * the parent's setter, and setEnabled also keeps the parent's enabledAll flag in step with the
 * view's enabled state.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvetix.app.widget.RightSlideView;

/**
 * 抢单滑块: a RightSlideView under the names the grab screen uses. The close text is the tip
 * shown on the track, a full swipe calls OnSwipeListener.onSwipe, and setEnabled locks or
 * unlocks the whole control.
 */
public class SwipeView extends RightSlideView {

    public SwipeView(Context context) {
        super(context);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCloseText(String text) {
        setTipText(text);
    }

    public void setCountDownEnabled(boolean enabled) {
        setNeedTimeCountDown(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // enabledAll follows the View's enabled state, so both change together through this one
        // call.
        enabledAll = enabled;
        if (!enabled) {
            // Disabling also calls reset before the redraw; enabling leaves the control as it is.
            reset();
        }
        invalidate();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        // The method reference adapts onSwipe to the released listener, and null clears it.
        setOnReleasedListener(listener == null ? null : listener::onSwipe);
    }

    public interface OnSwipeListener {
        void onSwipe();
    }
}
