/*
 * Callers use only the DividerType values from this class; the View itself has no drawing or state
 * of its own, just the one-context constructor.
 */
package com.cyvetix.app.widget.wheelview;

import android.content.Context;
import android.view.View;

/**
 * 滚轮选择器. Its callers only name how the picker marks the middle item: FILL draws the divider
 * lines across the whole width, WRAP only as wide as the longest item, CIRCLE a circle around it.
 * The pickers themselves are built on the system NumberPicker (pickerview.*).
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public WheelView(Context context) {
        super(context);
    }
}
