/*
 * Lets a nested list be made inert with two flags checked on every touch. noTouchEvent is on by
 * default and checked first: it intercepts every event so items see nothing, then declines the
 * event in onTouchEvent, which hands the gesture back to the parent. With scrollingEnabled off,
 * the list neither intercepts nor handles touches itself, so taps still reach items while drags
 * never scroll it.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView, typically nested in a list item, that by default lets touches through: its
 * items get none, and a tap falls to the view around it (the outer item's click). With
 * setNoTouchEvent(false) it handles touches like any list. setScrollingEnabled(false) keeps it
 * from scrolling while its items can still be tapped.
 */
public class NoTouchRecyclerView extends RecyclerView {

    public boolean noTouchEvent = true;
    public boolean scrollingEnabled = true;

    public NoTouchRecyclerView(Context context) {
        super(context);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNoTouchEvent(boolean noTouchEvent) {
        this.noTouchEvent = noTouchEvent;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (noTouchEvent) {
            // Returning true here sends the event to this view's onTouchEvent, which then returns
            // false.
            return true;
        }
        if (!scrollingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 不处理的触摸返回 false，交给外层
        if (noTouchEvent || !scrollingEnabled) {
            // Returning false for ACTION_DOWN means this view gets no more events of that gesture.
            return false;
        }
        return super.onTouchEvent(e);
    }
}
