/*
 * Wires the activity's fields to its inflated layout: each view is looked up by ID and cast to its
 * field type, and the title array is read from resources. unbind clears the view fields and the
 * stored target, so calling it a second time throws.
 */
package com.cyvetix.app.ui.activity.mine;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.chartview.RadarChartView;

public class ListeningTestActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ListeningTestActivity target;

    @UiThread
    public ListeningTestActivity_ViewBinding(ListeningTestActivity target, View source) {
        super(target , source);
        this.target = target;

        target.radarChartView = Utils.findRequiredViewAsType(source,
                R.id.listening_radar,
                "field 'radarChartView'",
                RadarChartView.class);

        target.rvTest = Utils.findRequiredViewAsType(source,
                R.id.listening_test_list,
                "field 'rvTest'",
                RecyclerView.class);

        target.rvResult = Utils.findRequiredViewAsType(source,
                R.id.listening_result_list,
                "field 'rvResult'",
                RecyclerView.class);

        target.llResult = Utils.findRequiredViewAsType(source,
                R.id.listening_result_container,
                "field 'llResult'",
                LinearLayout.class);

        Resources resources = source.getContext().getResources();
        // Filled at bind time; buildTestItems reads this array to decide how many rows exist.
        target.titleStrs = resources.getStringArray(R.array.listening_test_titles);
    }

    @Override
    public void unbind() {
        ListeningTestActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any repeated unbind hit the exception above.
        // titleStrs is not cleared, unlike the view fields.
        this.target = null;

        target.radarChartView = null;
        target.rvTest = null;
        target.rvResult = null;
        target.llResult = null;
        super.unbind();
    }
}
