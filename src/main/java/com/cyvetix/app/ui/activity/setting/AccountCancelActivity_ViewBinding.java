/*
 * Wires AccountCancelActivity to its layout. The constructor looks up tvAgree and checkBox,
 * failing if either id is absent, and routes submit-button clicks to onClick through a debouncing
 * listener. unbind undoes each of these steps.
 */
package com.cyvetix.app.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.CheckBoxImageView;

public class AccountCancelActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public AccountCancelActivity target;

    /**
     * The submit view is kept so unbind can detach its listener later.
     */
    public View viewSubmit;

    @UiThread
    public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBoxImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        viewSubmit = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AccountCancelActivity target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ;
        this.target = null;

        target.tvAgree = null;
        target.checkBox = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        // The superclass unbinds last, after this class has cleared its own references.
        super.unbind();
    }
}
