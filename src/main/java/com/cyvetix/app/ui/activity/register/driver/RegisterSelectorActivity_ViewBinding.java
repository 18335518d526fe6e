/*
 * Connects a RegisterSelectorActivity to its layout. The constructor finds rv_selector in source
 * and stores it in the activity's recyclerView field. unbind clears that field and the held
 * target, then lets the parent class release its own bindings.
 */
package com.cyvetix.app.ui.activity.register.driver;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class RegisterSelectorActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public RegisterSelectorActivity target;

    @UiThread
    public RegisterSelectorActivity_ViewBinding(RegisterSelectorActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_selector, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RegisterSelectorActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        super.unbind();
    }
}
