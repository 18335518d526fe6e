/*
 * Connects the activity's footer view, list and register button to their layout ids. The register
 * button's clicks go through a debouncing listener to the activity's onClick. unbind reverses each
 * assignment and clears the button's listener.
 */
package com.cyvetix.app.ui.activity.register.problem.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ProblemRegisterDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ProblemRegisterDetailActivity target;

    public View registerView;

    @UiThread
    public ProblemRegisterDetailActivity_ViewBinding(ProblemRegisterDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.footView = Utils.findRequiredView(source, R.id.footView, "field 'footView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Missing required views make these lookups throw, naming the field or method in the
        // message.
        view = Utils.findRequiredView(source, R.id.registerBtn, "method 'onClick'");
        registerView = view;
        // ButterKnife's debouncing listener ignores repeat clicks in quick succession, so a double
        // tap starts one approval request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProblemRegisterDetailActivity target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.footView = null;
        target.recyclerView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        super.unbind();
    }
}
