/*
 * Paints the mask in onDraw as one even-odd path: a rectangle over the whole view plus a circle at
 * its middle, so only the area outside the circle is filled. The circle's center is read from
 * getCenterX/getCenterY, the same values the map side uses to place its center point.
 */
package com.cyvetix.app.widget.rc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 遮罩层: a dark translucent layer over the map with a clear round window in its middle. The map
 * puts its center point at getCenterX / getCenterY, the window's center in this view's pixels.
 */
public class ZheZhaoCengView2 extends View {

    public static final float HOLE_RATIO = 0.4f;   // 圆孔半径占短边的比例

    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path maskPath = new Path();

    public ZheZhaoCengView2(Context context) {
        this(context, null);
    }

    public ZheZhaoCengView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZheZhaoCengView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(Color.parseColor("#99000000"));
    }

    public int getCenterX() {
        return getWidth() / 2;
    }

    public int getCenterY() {
        return getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs again on every redraw, and without the reset each frame would add another
        // rectangle and circle to the path.
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // For a 1080 × 1920 view the radius is 1080 × 0.4 = 432 px around (540, 960).
        maskPath.addCircle(getCenterX(), getCenterY(), Math.min(getWidth(), getHeight()) * HOLE_RATIO, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
    }
}
