/*
 * Keeps UnderlineSpan's type but overrides updateDrawState to switch the underline off on the
 * paint that draws the covered text.
 */
package com.cyvetix.app.widget.span;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Takes the underline off the text it covers, e.g. off a clickable link in an agreement line.
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
