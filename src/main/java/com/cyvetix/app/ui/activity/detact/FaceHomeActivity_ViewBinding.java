/*
 * Binds FaceHomeActivity's checkbox and sends clicks on the agreement text and the start button to
 * its onClick through debouncing listeners. unbind clears the field and both listeners, and a
 * second call throws.
 */
package com.cyvetix.app.ui.activity.detact;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class FaceHomeActivity_ViewBinding extends SimpleActivity_ViewBinding {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public FaceHomeActivity target;

    /**
     * Kept so unbind can remove the listener later.
     */
    public View agreeView;
    public View startView;

    @UiThread
    public FaceHomeActivity_ViewBinding(FaceHomeActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the layout has no view with this ID or it is not a CheckBox.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_agree_protocol, "method 'onClick'");
        agreeView = view;
        // Both views share the activity's onClick, which tells them apart by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        FaceHomeActivity target = this.target;
        // Calling unbind twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        startView.setOnClickListener(null);
        startView = null;

        // The parent's bindings are cleared only after this class's own.
        super.unbind();
    }
}
