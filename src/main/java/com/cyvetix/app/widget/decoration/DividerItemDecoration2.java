package com.cyvetix.app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表 / 网格分割线. resId is either a dimen (plain space of that size) or a drawable (its
 * intrinsic height, or width if larger, is the size, and the drawable fills the gaps).
 * <ul>
 * <li>horizontal: a gap between rows (below every row but the last);</li>
 * <li>vertical: a gap between columns, shared out so that all columns keep the same width;</li>
 * <li>top / bottom: a gap above the first row / below the last row.</li>
 * </ul>
 * A vertical linear list has one column; a horizontal linear list has one row, each item its
 * own column.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    public final Drawable drawable;
    public final int size;
    public final boolean horizontal;
    public final boolean vertical;
    public final boolean top;
    public final boolean bottom;
    public final Rect bounds = new Rect();

    public DividerItemDecoration2(Context context, int resId, boolean horizontal, boolean vertical) {
        this(context, resId, horizontal, vertical, false, false);
    }

    public DividerItemDecoration2(Context context, int resId, boolean horizontal, boolean vertical, boolean top, boolean bottom) {
        if ("dimen".equals(context.getResources().getResourceTypeName(resId))) {
            drawable = null;
            size = context.getResources().getDimensionPixelSize(resId);
        } else {
            drawable = ContextCompat.getDrawable(context, resId);
            size = drawable == null ? 0 : Math.max(1, Math.max(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth()));
        }
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || count == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int columns = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            columns = count;
        }
        int column = position % columns;
        int row = position / columns;
        int lastRow = (count - 1) / columns;

        int left = 0;
        int right = 0;
        if (vertical && columns > 1) {
            // 例如 3 列、间距 9：左右偏移依次为 0/6、3/3、6/0，每列都少 6
            left = column * size / columns;
            right = size - (column + 1) * size / columns;
        }
        int topOffset = top && row == 0 ? size : 0;
        int bottomOffset = 0;
        if (row < lastRow) {
            bottomOffset = horizontal ? size : 0;
        } else if (bottom) {
            bottomOffset = size;
        }
        outRect.set(left, topOffset, right, bottomOffset);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        // 用分割线填满每个子项四周的偏移区域
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int childLeft = child.getLeft() + Math.round(child.getTranslationX());
            int childTop = child.getTop() + Math.round(child.getTranslationY());
            int childRight = childLeft + child.getWidth();
            int childBottom = childTop + child.getHeight();
            drawStrip(canvas, bounds.left, bounds.top, bounds.right, childTop);
            drawStrip(canvas, bounds.left, childBottom, bounds.right, bounds.bottom);
            drawStrip(canvas, bounds.left, childTop, childLeft, childBottom);
            drawStrip(canvas, childRight, childTop, bounds.right, childBottom);
        }
    }

    public void drawStrip(Canvas canvas, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
