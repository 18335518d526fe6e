/*
 * Reserves and paints a thin horizontal line below the rows of a RecyclerView. getItemOffsets
 * opens a gap under every row except the last, and onDraw paints a rectangle of the same height
 * into that gap, inset on both sides. Both methods skip the same rows, so a gap and its line
 * always come together. The pixel sizes are worked out once in the constructor from the screen
 * density.
 */
package com.cyvetix.app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;

/**
 * 线性列表分割线: a 1dp line in the divider color under every row of a vertical list but the
 * last, inset INSET_DP from both sides.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int INSET_DP = 15;

    public final Paint paint = new Paint();
    public final int height;
    public final int inset;

    public LinearDividerItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        // Kept at 1px or more even where rounding the density would give 0; at density 2.75 it is
        // Math.round(2.75) = 3px.
        height = Math.max(1, Math.round(density));
        // Side inset in pixels, e.g. 15 × 2.75 = 41.25, rounded to 41px.
        inset = Math.round(INSET_DP * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        // Views with no adapter position, such as rows being removed, and the last row get no
        // bottom gap.
        outRect.set(0, 0, 0, position == RecyclerView.NO_POSITION || last ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts right below the child's bottom margin and adds its translation, so the line
            // moves with a row while it animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            // Drawn in onDraw, so item views paint over it where they overlap.
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
