/*
 * Binds the date and total text views of TurnoversActivity by id and sends taps on the date text
 * to onClickDate. unbind clears both fields and the listener, then the base state-screen bindings.
 * Both ids are required, so a layout lacking either fails when the binding is built.
 */
package com.cyvetix.app.ui.activity.mine.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class TurnoversActivity_ViewBinding extends BaseStateActivity_ViewBinding {
    public TurnoversActivity target;
    public View viewTvDate;

    @UiThread
    public TurnoversActivity_ViewBinding(final TurnoversActivity target, View source) {
        super(target, source);
        this.target = target;
        // One lookup serves both the field and the click handler, and the description names both
        // so that an error points at either use.
        View view = Utils.findRequiredView(source, R.id.tv_turnovers_date, "field 'tvDate' and method 'onClickDate'");
        // castView checks that the view already found is a TextView before it is stored, instead
        // of looking it up a second time.
        target.tvDate = Utils.castView(view, R.id.tv_turnovers_date, "field 'tvDate'", TextView.class);
        this.viewTvDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDate();
            }
        });
        // The total gets no listener, so only the date text reacts to taps.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_turnovers_total, "field 'tvTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        TurnoversActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvDate = null;
        target.tvTotal = null;
        // The listener holds the activity through its anonymous class, so it is removed before the
        // view reference is dropped.
        this.viewTvDate.setOnClickListener(null);
        this.viewTvDate = null;
        // The base state-screen bindings are released only after this class's own fields.
        super.unbind();
    }
}
