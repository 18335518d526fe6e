/*
 * Binds the safety-centre layout to its activity. The constructor looks up five required views and
 * gives each a debouncing click listener that forwards the tapped view to target.onClick, which
 * branches on the view's id. Each view is kept in a field so unbind can detach its listener. The
 * target field is nulled first, so a second unbind call throws.
 */
package com.cyvetix.app.ui.activity.mine.center;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class CenterSecurityActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public CenterSecurityActivity target;

    /**
     * These five references exist only so unbind can detach the listeners; they are not assigned
     * to the activity.
     */
    public View audioView;
    public View contactView;
    public View police110View;
    public View emergency120View;
    public View traffic122View;

    @UiThread
    public CenterSecurityActivity_ViewBinding(CenterSecurityActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at bind time if the id is missing from the layout, so all five rows
        // must be present in it.
        View view = Utils.findRequiredView(source, R.id.flt_audio, "method 'onClick'");
        audioView = view;
        // DebouncingOnClickListener filters repeated clicks before doClick runs, and passing v
        // lets onClick tell the five rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onClick'");
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_police110, "method 'onClick'");
        police110View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_emergency120, "method 'onClick'");
        emergency120View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_traffic122, "method 'onClick'");
        traffic122View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Removing each listener drops the anonymous class's reference to the activity, which it
        // captured from the constructor parameter.
        audioView.setOnClickListener(null);
        audioView = null;

        contactView.setOnClickListener(null);
        contactView = null;

        police110View.setOnClickListener(null);
        police110View = null;

        emergency120View.setOnClickListener(null);
        emergency120View = null;

        traffic122View.setOnClickListener(null);
        traffic122View = null;

        super.unbind();
    }
}
