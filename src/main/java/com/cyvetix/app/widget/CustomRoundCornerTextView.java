/*
 * A text view whose background is a fixed orange shape, drawn by clipping the canvas to a custom
 * path before painting. The top-right and bottom-left corners are cut straight, while the
 * bottom-right and top-left corners are rounded with a radius of 10dp. `init` computes the radius
 * and color once, and `onDraw` rebuilds the path for the current size on every draw.
 */
package com.cyvetix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomRoundCornerTextView extends AppCompatTextView {
    public Path path;
    public RectF rect;
    /**
     * Corner size in pixels; on a density of 2.0, 10dp gives 20px.
     */
    public float radius;
    private int backgroundColor;

    public CustomRoundCornerTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomRoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomRoundCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        path = new Path();
        rect = new RectF();
        float radiusDp = 10; // 设置圆角半径为10dp
        // Converts the dp value using the device's display metrics, so the corners keep the same
        // physical size on every screen.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, getResources().getDisplayMetrics());
        // The background is painted in onDraw, after the clip, so that it takes the shape.
        backgroundColor = Color.parseColor("#ED970F");

        // 设置内边距
        setPadding(16, 8, 16, 8);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // A view with no size yet skips the clip and background, and draws only its text.
        if (width > 0 && height > 0) {
            // 创建圆角路径
            path.reset();

            // 创建一个浮点精度的矩形来包裹圆角
            rect.set(0, 0, width, height);

            // 开始路径：右上角和左下角为斜角，右下角和左上角为圆弧
            path.moveTo(radius, 0); // 左上角
            // With width 200, height 60 and radius 20, the path runs (20,0) to (180,0), then
            // diagonally to (200,20), down to (200,40), around an arc to (180,60), across to
            // (20,60), diagonally to (0,40), up to (0,20), and around an arc back to (20,0).
            path.lineTo(width - radius, 0); // 右上角
            path.lineTo(width, radius); // 右上角的斜边
            path.lineTo(width, height - radius); // 右下角
            path.arcTo(new RectF(width - radius * 2, height - radius * 2, width, height), 0, 90); // 右下角的圆弧
            path.lineTo(radius, height); // 底边
            path.lineTo(0, height - radius); // 左下角的直线
            path.lineTo(0, radius); // 左边
            path.arcTo(new RectF(0, 0, radius * 2, radius * 2), 180, 90); // 左上角的圆弧

            // 封闭路径
            path.close();

            // 使用路径裁剪画布
            canvas.clipPath(path);

            // Paint the background inside the shape
            canvas.drawColor(backgroundColor);

            // 绘制文本
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }
}
