/*
 * Records finger strokes as Paths and draws them over a background bitmap. The same drawContent
 * routine paints both the view and the exported bitmap, so an export matches the screen apart from
 * a stroke still in progress. initCanvas should be called first: it sets the export size, takes
 * the background and resets the strokes. The list of committed strokes is the shared state behind
 * drawing, undo, clear, export and the button callback, and release ends the view's use by
 * recycling the background bitmap.
 */
package com.cyvetix.app.widget.paintview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 签字板: the finger draws strokes over a background color and an optional background picture.
 * Every finished stroke, undo and clear calls PaintStepCallback.updateButtons, so the screen can
 * enable undo / clear / save from canUndo and isEmpty. exportBitmap draws the signature into a
 * new bitmap of the initCanvas size, or, with crop, of just the strokes' area plus a margin.
 */
public class PaintView extends View {

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<Path> strokes = new ArrayList<>();
    public Path currentPath;
    /**
     * lastX and lastY hold the previous touch point, which becomes the control point of the next
     * curve segment.
     */
    public float lastX;
    public float lastY;
    /**
     * Export size. A value of 0 makes exportBitmap fall back to the view's own size.
     */
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Kept here because the view background is not part of drawContent. exportBitmap fills the new
     * bitmap with this color first, so the default gives a transparent export.
     */
    public int backgroundColor = Color.TRANSPARENT;
    public Bitmap backgroundBitmap;
    public PaintStepCallback stepCallback;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    /**
     * 初始化画布大小与背景图（可为 null）
     */
    public void initCanvas(int width, int height, Bitmap background) {
        this.canvasWidth = width;
        this.canvasHeight = height;
        // The bitmap is drawn unscaled at the top-left corner. release recycles it, so the caller
        // hands it over here.
        this.backgroundBitmap = background;
        strokes.clear();
        currentPath = null;
        invalidate();
        // The strokes were just emptied, so the screen is told to update its undo and clear
        // buttons.
        notifyStep();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public void setStepCallback(PaintStepCallback callback) {
        this.stepCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture once the finger moves, so a
                // stroke is not cut off.
                getParent().requestDisallowInterceptTouchEvent(true);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // 单击也留下一个点
                currentPath.lineTo(x + 0.1f, y + 0.1f);
                lastX = x;
                lastY = y;
                invalidate();
                // Returning true on DOWN is needed to receive the MOVE and UP events of the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // 用中点做二次贝塞尔曲线，笔迹更平滑
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // Closes the gap from the last midpoint to the final touch point. CANCEL
                    // commits the stroke the same way as UP.
                    currentPath.lineTo(x, y);
                    synchronized (strokes) {
                        strokes.add(currentPath);
                    }
                    currentPath = null;
                    invalidate();
                    notifyStep();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        // The stroke in progress is drawn last, on top. It is not part of drawContent, so exports
        // never include it.
        if (currentPath != null) {
            canvas.drawPath(currentPath, strokePaint);
        }
    }

    public void drawContent(Canvas canvas) {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }
        synchronized (strokes) {
            for (Path path : strokes) {
                canvas.drawPath(path, strokePaint);
            }
        }
    }

    /**
     * canUndo looks only at finished strokes, while isEmpty also counts a stroke still under the
     * finger.
     */
    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean isEmpty() {
        return strokes.isEmpty() && currentPath == null;
    }

    // 撤销最后一笔
    public void undo() {
        // On an empty list nothing is removed, but the redraw and the callback still happen.
        synchronized (strokes) {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
            }
        }
        invalidate();
        notifyStep();
    }

    public void clear() {
        synchronized (strokes) {
            strokes.clear();
        }
        currentPath = null;
        invalidate();
        notifyStep();
    }

    /**
     * 导出签名图片；crop 为 true 时只保留笔迹所在区域（四周留白 margin）。没有笔迹时返回 null。
     */
    public Bitmap exportBitmap(boolean crop) {
        // With no finished stroke the result is null, even if a background picture was set.
        if (strokes.isEmpty()) {
            return null;
        }
        int width = canvasWidth > 0 ? canvasWidth : getWidth();
        int height = canvasHeight > 0 ? canvasHeight : getHeight();
        // Before initCanvas and before layout both sizes are 0, which also gives null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        drawContent(canvas);
        if (!crop) {
            return bitmap;
        }
        // An empty RectF takes the first path's bounds whole on union, so the result is the box
        // around all strokes.
        RectF bounds = new RectF();
        RectF pathBounds = new RectF();
        synchronized (strokes) {
            for (Path path : strokes) {
                path.computeBounds(pathBounds, true);
                bounds.union(pathBounds);
            }
        }
        // Path bounds follow the line, not its width, so a margin of four stroke widths also
        // covers the ink. Example: 4 dp at density 3 is 12 px, so the margin is 48. Strokes
        // spanning 100-300 by 50-120 on a 600 x 400 canvas then give the area 52-348 by 2-168, a
        // 296 x 166 bitmap.
        float margin = strokePaint.getStrokeWidth() * 4;
        int left = (int) Math.max(0, bounds.left - margin);
        int top = (int) Math.max(0, bounds.top - margin);
        int right = (int) Math.min(width, bounds.right + margin);
        int bottom = (int) Math.min(height, bounds.bottom + margin);
        // If the area has no width or height, the full bitmap is returned instead.
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        // createBitmap can return the source itself when the area is the whole bitmap, so the full
        // bitmap is recycled only when a new copy was made.
        if (cropped != bitmap) {
            bitmap.recycle();
        }
        return cropped;
    }

    // 页面销毁时释放
    public void release() {
        synchronized (strokes) {
            strokes.clear();
        }
        currentPath = null;
        // Recycles the bitmap passed to initCanvas, which must not be used anywhere after this.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
        // With the callback dropped, later undo or clear calls no longer reach the screen.
        stepCallback = null;
    }

    public void notifyStep() {
        if (stepCallback != null) {
            stepCallback.updateButtons();
        }
    }

    public interface PaintStepCallback {
        void updateButtons();
    }
}
