package com.cyvetix.app.widget.decoration;

import android.content.Context;

import com.cyvetix.app.R;

/**
 * 分割线: a drawable between the rows (horizontal) and / or between the columns (vertical) of a
 * list or grid, without edges. With only a context it is the 1dp grey line between the rows of a
 * vertical list.
 */
public class DividerItemDecoration extends DividerItemDecoration2 {

    public DividerItemDecoration(Context context) {
        this(context, R.drawable.rv_divider_line, true, false);
    }

    public DividerItemDecoration(Context context, int drawableId, boolean horizontal, boolean vertical) {
        super(context, drawableId, horizontal, vertical);
    }
}
