/*
 * Base for clickable text spans: subclasses supply onClick, while this class only sets how the
 * text is drawn.
 */
package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * 可点击的协议/链接文字。不套用默认的链接颜色和下划线，颜色由调用方另加的 ForegroundColorSpan 决定。
 */
public abstract class LinkClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour is never applied to the
        // paint.
        ds.setUnderlineText(false);
    }
}
