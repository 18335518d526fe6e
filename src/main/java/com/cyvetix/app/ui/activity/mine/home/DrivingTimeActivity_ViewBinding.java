/*
 * Binds the four views of the driving-time layout into the activity's fields. Each is found as a
 * required view of the given type, so a missing id or a wrong type fails at bind time rather than
 * later. unbind clears the target first so a second call throws, then nulls all four fields before
 * the base class unbinds.
 */
package com.cyvetix.app.ui.activity.mine.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.chartview.LineChartView;
import com.cyvetix.app.widget.chartview.ProgressRingChartView;

public class DrivingTimeActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public DrivingTimeActivity target;

    @UiThread
    public DrivingTimeActivity_ViewBinding(DrivingTimeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.progressRingChartView = Utils.findRequiredViewAsType(
                source, R.id.progressRingChartView, "field 'progressRingChartView'",
                ProgressRingChartView.class);
        target.lineChartView = Utils.findRequiredViewAsType(
                source, R.id.lineChartView, "field 'lineChartView'",
                LineChartView.class);
        target.tvDay = Utils.findRequiredViewAsType(
                source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(
                source, R.id.tv_all, "field 'tvAll'", TextView.class);

    }

    @Override
    public void unbind() {
        DrivingTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressRingChartView = null;
        target.lineChartView = null;
        target.tvDay = null;
        target.tvAll = null;

        super.unbind();
    }
}
