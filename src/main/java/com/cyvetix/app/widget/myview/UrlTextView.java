/*
 * Turns web addresses in a TextView into tappable links by setting an auto-link mask and a
 * movement method that handles taps on links.
 */
package com.cyvetix.app.widget.myview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose web addresses become links that open in the browser when tapped.
 */
public class UrlTextView extends AppCompatTextView {

    public UrlTextView(Context context) {
        this(context, null);
    }

    public UrlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public UrlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 之后每次 setText 都会识别网址
        setAutoLinkMask(Linkify.WEB_URLS);
        // Without LinkMovementMethod the links would be marked, but taps on them would do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Text from XML was set by the super constructor before the mask existed, so it is set
        // again here to be linkified.
        setText(getText());
    }
}
