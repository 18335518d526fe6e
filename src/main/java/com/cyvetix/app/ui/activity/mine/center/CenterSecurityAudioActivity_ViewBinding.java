/*
 * Connects the record button to the activity. The constructor finds it as a required view and sets
 * a debouncing listener that calls target.onClick() with no argument, and unbind removes that
 * listener once.
 */
package com.cyvetix.app.ui.activity.mine.center;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class CenterSecurityAudioActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public CenterSecurityAudioActivity target;

    public View recordView;

    @UiThread
    public CenterSecurityAudioActivity_ViewBinding(CenterSecurityAudioActivity target, View source) {
        super(target, source);

        this.target = target;

        View view = Utils.findRequiredView(source, R.id.btn_record, "method 'onClick'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

    }

    @Override
    public void unbind() {
        // Unbinding twice throws. The target is cleared before the listener is removed, and
        // clearing the listener releases the activity captured by the anonymous class.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        recordView.setOnClickListener(null);
        recordView = null;

        super.unbind();
    }
}
