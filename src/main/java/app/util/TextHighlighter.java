/*
 * Colours the part of a label up to and including its first full-width colon in R.color.gray3 and
 * sets it on the TextView. When the text starts with that colon, the cut is taken at the first
 * ASCII colon instead. Any exception falls back to the plain text.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvetix.app.R;

public class TextHighlighter {
    public static void setHighlightedLabel(Context context, String text_view, TextView tv_view) {
        try {
            SpannableString spStr = new SpannableString(text_view);// 需要显示的字符串
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray3));
            int position = 0;
            if (text_view.indexOf("：")==0) {
                position = text_view.indexOf(":") + 1;
            } else {
                position = text_view.indexOf("：") + 1;
            }
            // position - position is 0, so the span runs from the start of the text. For "电话：123",
            // indexOf gives 2, so position is 3 and "电话：" is coloured.
            spStr.setSpan(colorSpan, position - position, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_view.setText(spStr);
        } catch (Exception e) {
            tv_view.setText(text_view);
        }
    }
}
