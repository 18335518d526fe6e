/*
 * Locks a layout's children with one flag. Intercepting keeps every touch from reaching the
 * children, and returning true from onTouchEvent consumes the touch here, so it does not fall
 * through to views behind or around the layout either. Clearing the flag restores normal
 * LinearLayout behavior.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can lock its children: with setNoTouchEvent(true) it takes every touch
 * itself, so nothing inside can be tapped or edited.
 */
public class NoTouchLinearLayout extends LinearLayout {

    public boolean noTouchEvent = false;

    public NoTouchLinearLayout(Context context) {
        super(context);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoTouchEvent(boolean noTouchEvent) {
        this.noTouchEvent = noTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept is asked again on later events of a gesture, so turning the lock on
        // mid-gesture also takes the gesture away from the child.
        return noTouchEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 锁定时吃掉触摸，不交给子控件
        return noTouchEvent || super.onTouchEvent(event);
    }
}
