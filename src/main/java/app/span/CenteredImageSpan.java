/*
 * An ImageSpan whose draw never reads the vertical alignment and positions the drawable itself
 * relative to the text baseline.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 图片与文字垂直居中，再上移 offset 像素。drawable 需已设好 bounds。
 */
public class CenteredImageSpan extends ImageSpan {

    private final int offset;

    public CenteredImageSpan(Drawable drawable, int verticalAlignment, int offset) {
        super(drawable, verticalAlignment);
        this.offset = offset;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline y plus (descent+ascent)/2 is the text's middle, because ascent is negative. For
        // example, y=100, ascent -30, descent 8, height 20 and offset 2 give 100-11-10-2=77.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2 - offset;
        // save and restore keep the translation from shifting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
