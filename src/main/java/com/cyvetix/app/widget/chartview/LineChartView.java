package com.cyvetix.app.widget.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cyvetix.app.bean.TurnoversFlowBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 折线图 of the driving hours of recent days: one point per day, left to right in list order,
 * each labelled with its hours, the day under it, over grid lines from 0 up to the largest value
 * rounded up to whole hours.
 */
public class LineChartView extends View {

    public static final int GRID_COUNT = 4;

    public final List<TurnoversFlowBean> data = new ArrayList<>();
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setColor(Color.parseColor("#E5E5E5"));
        gridPaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#1E88E5"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        pointPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置每日时长数据并重绘；null 按空数据处理
     */
    public void setData(List<TurnoversFlowBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = textPaint.getFontSpacing();
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        float top = getPaddingTop() + textHeight + dp(8);
        float bottom = getHeight() - getPaddingBottom() - textHeight - dp(8);
        if (right <= left || bottom <= top) {
            return;
        }
        double max = 0;
        for (TurnoversFlowBean bean : data) {
            max = Math.max(max, bean.getNumber());
        }
        double axisMax = Math.max(1, Math.ceil(max));
        for (int i = 0; i <= GRID_COUNT; i++) {
            float y = bottom - (bottom - top) * i / GRID_COUNT;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        int count = data.size();
        if (count == 0) {
            return;
        }
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        path.reset();
        for (int i = 0; i < count; i++) {
            TurnoversFlowBean bean = data.get(i);
            float x = count > 1 ? left + step * i : (left + right) / 2f;
            float y = (float) (bottom - (bottom - top) * bean.getNumber() / axisMax);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < count; i++) {
            TurnoversFlowBean bean = data.get(i);
            float x = count > 1 ? left + step * i : (left + right) / 2f;
            float y = (float) (bottom - (bottom - top) * bean.getNumber() / axisMax);
            canvas.drawCircle(x, y, dp(3), pointPaint);
            canvas.drawText(formatHours(bean.getNumber()), x, y - dp(6), textPaint);
            canvas.drawText(formatDate(bean.getDate()), x, bottom + textHeight + dp(4), textPaint);
        }
    }

    // 2.0 显示为 "2"，2.5 显示为 "2.5"
    public static String formatHours(double hours) {
        if (hours == Math.floor(hours)) {
            return String.valueOf((long) hours);
        }
        return String.format(Locale.CHINA, "%.1f", hours);
    }

    // "2024-05-06" 显示为 "05-06"
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        return date.length() > 5 ? date.substring(date.length() - 5) : date;
    }
}
