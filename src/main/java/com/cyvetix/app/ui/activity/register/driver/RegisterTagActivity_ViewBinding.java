/*
 * Wires a RegisterTagActivity to its layout. The constructor fills tvStatus and btnStatus from
 * source and routes clicks on the status button to onClickStatus. unbind undoes each of these
 * steps, then lets the parent release its own bindings.
 */
package com.cyvetix.app.ui.activity.register.driver;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class RegisterTagActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public RegisterTagActivity target;
    /**
     * Kept so that unbind can later remove the click listener from this same view.
     */
    public View viewBtnStatus;

    @UiThread
    public RegisterTagActivity_ViewBinding(final RegisterTagActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_register_status, "field 'tvStatus'", TextView.class);
        // The button is looked up once and then cast, so one view serves both the btnStatus field
        // and the click handler.
        View view = Utils.findRequiredView(source, R.id.btn_register_status, "field 'btnStatus' and method 'onClickStatus'");
        target.btnStatus = Utils.castView(view, R.id.btn_register_status, "field 'btnStatus'", Button.class);
        this.viewBtnStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStatus();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterTagActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvStatus = null;
        target.btnStatus = null;
        // Removing the listener drops its reference to the activity, which the anonymous class
        // captured as target.
        this.viewBtnStatus.setOnClickListener(null);
        this.viewBtnStatus = null;
        super.unbind();
    }
}
