package com.cyvetix.app.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical wheel of text items, the chosen one in the middle between two divider
 * lines. Dragging or flinging turns it; it always comes to rest on an item and then reports it
 * to OnItemSelectedListener. DividerType says how the middle is marked: FILL draws the lines
 * across the whole width, WRAP only as wide as the longest item, CIRCLE a circle around it.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public final List<String> items = new ArrayList<>();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Scroller scroller;
    public boolean flinging;
    public DividerType dividerType = DividerType.FILL;
    public int visibleItemCount = 5;
    public float lineSpacingMultiplier = 2.0f;
    public int textColorCenter = Color.parseColor("#333333");
    public int textColorOut = Color.parseColor("#AAAAAA");
    public float offsetY;          // 已滚过的距离，0 表示第 0 项在中间
    public float lastY;
    public VelocityTracker velocityTracker;
    public int selectedItem;
    public OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#DDDDDD"));
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setCurrentItem(Math.min(selectedItem, Math.max(0, items.size() - 1)));
    }

    public void setCurrentItem(int position) {
        scroller.forceFinished(true);
        flinging = false;
        selectedItem = Math.max(0, position);
        offsetY = selectedItem * getItemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setDividerType(DividerType type) {
        this.dividerType = type;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        // 保持奇数，中间一项居中
        this.visibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        offsetY = selectedItem * getItemHeight();
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public float getItemHeight() {
        return textPaint.getFontSpacing() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getItemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int first = (int) Math.floor(offsetY / itemHeight) - visibleItemCount / 2 - 1;
        int last = first + visibleItemCount + 2;
        for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
            float y = centerY + i * itemHeight - offsetY;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? textColorCenter : textColorOut);
            // 离中间越远越淡
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (visibleItemCount / 2f + 1))));
            canvas.drawText(items.get(i), cx, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        switch (dividerType) {
            case WRAP:
                float maxWidth = 0;
                for (String item : items) {
                    maxWidth = Math.max(maxWidth, textPaint.measureText(item));
                }
                float half = maxWidth / 2f + textPaint.getTextSize();
                canvas.drawLine(cx - half, top, cx + half, top, dividerPaint);
                canvas.drawLine(cx - half, bottom, cx + half, bottom, dividerPaint);
                break;
            case CIRCLE:
                canvas.drawCircle(cx, centerY, itemHeight / 2f, dividerPaint);
                break;
            default:
                canvas.drawLine(0, top, getWidth(), top, dividerPaint);
                canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
                break;
        }
    }

    public float getMaxOffset() {
        return Math.max(0, (items.size() - 1) * getItemHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY = Math.max(0, Math.min(getMaxOffset(), offsetY + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, (int) offsetY, 0, velocity, 0, 0, 0, (int) getMaxOffset());
                // 惯性结束的位置对齐到最近一项
                float itemHeight = getItemHeight();
                int target = Math.round(scroller.getFinalY() / itemHeight);
                scroller.setFinalY((int) (target * itemHeight));
                flinging = true;
                postInvalidateOnAnimation();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            onScrollEnd();
        }
    }

    public void onScrollEnd() {
        int position = Math.max(0, Math.min(items.size() - 1, Math.round(offsetY / getItemHeight())));
        offsetY = position * getItemHeight();
        invalidate();
        if (position != selectedItem) {
            selectedItem = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(position);
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
