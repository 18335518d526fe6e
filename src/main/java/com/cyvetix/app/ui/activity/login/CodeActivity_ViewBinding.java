/*
 * Binds CodeActivity's views, click handler and get-code string from the inflated layout, and
 * releases them on unbind. The constructor fills the activity's fields and attaches a debounced
 * click listener on tv_get that calls onClick. unbind nulls those fields, removes the listener and
 * then defers to the superclass.
 */
package com.cyvetix.app.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.CheckBoxImageView;
import com.cyvetix.app.widget.myview.VerifyCodeView;

public class CodeActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public CodeActivity target;
    public View tvGetView;

    @UiThread
    public CodeActivity_ViewBinding(final CodeActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onClick'");
        target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
        // The view is kept so unbind can remove its click listener after the target's fields are
        // cleared.
        tvGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        target.vcvCode = Utils.findRequiredViewAsType(source, R.id.vcv_code, "field 'vcvCode'", VerifyCodeView.class);

        target.checkRoot = Utils.findRequiredView(source, R.id.check_root, "field 'checkRoot'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box_code, "field 'checkBox'", CheckBoxImageView.class);
        target.tvAgreeTip = Utils.findRequiredViewAsType(source, R.id.tv_agree_tip, "field 'tvAgreeTip'", TextView.class);

        // The string is read from resources once here, so strGet holds a plain value rather than a
        // view reference.
        target.strGet = source.getContext().getResources().getString(R.string.text_get_code);
    }

    @Override
    public void unbind() {
        CodeActivity target = this.target;
        // A second unbind() throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGet = null;
        target.vcvCode = null;
        target.checkRoot = null;
        target.checkBox = null;
        target.tvAgreeTip = null;
        View view = tvGetView;
        view.setOnClickListener(null);
        tvGetView = null;

        super.unbind();
    }
}
