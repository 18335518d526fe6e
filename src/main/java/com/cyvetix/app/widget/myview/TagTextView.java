/*
 * Styles a TextView as a colored tag through one GradientDrawable kept as its background. The
 * constructor sets the corner radius, centering, default padding and the default color. Every
 * setColor call rewrites the drawable's stroke and fill and the text color together.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 标签文字: small text in a rounded frame. setColor colors the text and the frame and tints the
 * fill with the same color at low alpha; the color is an int, or a "#RRGGBB" / "#AARRGGBB"
 * string (an unparsable string leaves the color as it was).
 */
public class TagTextView extends AppCompatTextView {

    public static final int DEFAULT_COLOR = Color.parseColor("#1E88E5");

    public final GradientDrawable background = new GradientDrawable();

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 the corners are 9 px and the default padding below is 15 px by 3 px.
        background.setCornerRadius(3 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        // Padding given in XML on the left or top is kept. Only a view with both at 0 gets the
        // default.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
        }
        setColor(DEFAULT_COLOR);
    }

    public void setColor(int color) {
        float density = getResources().getDisplayMetrics().density;
        setTextColor(color);
        // The frame is one dp, rounded and never under 1 px: density 2.75 gives 3 px, and 0.75
        // gives 1 px.
        background.setStroke(Math.max(1, Math.round(density)), color);
        // Keeps the RGB and sets alpha to 0x1A: #1E88E5 becomes 0x1A1E88E5, the same blue at about
        // 10% opacity.
        background.setColor((color & 0x00FFFFFF) | 0x1A000000);
        invalidate();
    }

    public void setColor(String color) {
        // null is ignored the same way as an unparsable string.
        if (color == null) {
            return;
        }
        try {
            setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // 颜色格式不对时保持原色
        }
    }
}
