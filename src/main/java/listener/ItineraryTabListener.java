/*
 * A TabLayout listener that restyles the title inside each tab's custom view as the selection
 * moves. Both callbacks find the first TextView with findTextView and recolor it from the app's
 * color resources; the typeface changes only when boldSelected was set at construction.
 */
package listener;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 标签切换时改自定义标签视图里文字的颜色：选中深色、未选中灰色；boldSelected 为 true 时选中的加粗、未选中的不加粗。
 */
public class ItineraryTabListener implements TabLayout.OnTabSelectedListener {

    private final Context context;
    private final boolean boldSelected;

    public ItineraryTabListener(Context context, boolean boldSelected) {
        this.context = context;
        this.boldSelected = boldSelected;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab with no custom view, or whose custom view holds no TextView, gives null and is
        // left untouched.
        TextView title = findTextView(tab.getCustomView());
        if (title != null) {
            title.setTextColor(context.getResources().getColor(R.color.color_333333));
            if (boldSelected) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView title = findTextView(tab.getCustomView());
        if (title != null) {
            title.setTextColor(context.getResources().getColor(R.color.gray_808080));
            if (boldSelected) {
                // Setting DEFAULT again clears the bold of an earlier selection; without it a tab
                // would stay bold after it is unselected.
                title.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Reselecting keeps the selected style, so nothing needs to change.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Depth-first search: first the view itself, then each child in index order, so the first
     * TextView in layout order wins; a null view fails both instanceof checks and gives null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
