/*
 * Splits taps on a TextView into taps on its start/end compound drawables and taps on the text.
 * Once a listener is set, onTouchEvent takes over the whole gesture and decides on ACTION_UP by
 * passing the x position to isOnMark. With no listener the view behaves as a plain TextView.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带标记的文字: a TextView whose mark is its start or end compound drawable (android:drawableStart
 * / android:drawableEnd), such as the dot before an address or the tip icon after an amount.
 * With a MarkTextClickListener set, a tap on a mark calls onImageClick and a tap elsewhere
 * onTextClick.
 */
public class MarkTextView extends AppCompatTextView {

    public MarkTextClickListener markTextClickListener;

    public MarkTextView(Context context) {
        this(context, null);
    }

    public MarkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextContent(String text) {
        setText(text);
    }

    public void setOnMarkTextClickListener(MarkTextClickListener listener) {
        this.markTextClickListener = listener;
        // The view is clickable only while a listener is set, so it receives the touch stream.
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (markTextClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only the up event triggers a callback. Returning true for every event keeps the gesture
        // here, so TextView's own click and selection handling does not run.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isOnMark(event.getX())) {
                markTextClickListener.onImageClick();
            } else {
                markTextClickListener.onTextClick();
            }
        }
        return true;
    }

    // 点在首尾图标的范围内（含图标与文字的间距）
    public boolean isOnMark(float x) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // In right-to-left layouts the start drawable sits on the right, so start and end swap
        // sides below.
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        Drawable start = drawables[0];
        Drawable end = drawables[2];
        int left = getPaddingLeft() + getCompoundDrawablePadding();
        int right = getWidth() - getPaddingRight() - getCompoundDrawablePadding();
        Drawable leftMark = rtl ? end : start;
        Drawable rightMark = rtl ? start : end;
        // Example: paddingLeft 10, drawable padding 8 and a 24 px wide icon make x from 0 to 42
        // count as the mark.
        if (leftMark != null && x <= left + leftMark.getBounds().width()) {
            return true;
        }
        // The right zone mirrors this from the right edge. Without drawables both tests fail, and
        // every tap counts as a text tap.
        return rightMark != null && x >= right - rightMark.getBounds().width();
    }

    public interface MarkTextClickListener {

        void onImageClick();

        void onTextClick();
    }
}
