/*
 * Connects ContactTeamActivity to its layout through ButterKnife. The constructor looks up three
 * views in source, stores them in the activity's fields and gives the submit button a debouncing
 * listener that calls onClicK. unbind clears those fields and the listener, then lets the
 * superclass clear its own bindings; it may run only once.
 */
package com.cyvetix.app.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ContactTeamActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ContactTeamActivity target;
    public View clickView;

    @UiThread
    public ContactTeamActivity_ViewBinding(ContactTeamActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has the wrong type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'imageView'", ImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The button is kept in clickView so that unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.but_contact_submit, "method 'onClicK'");
        this.clickView = view;
        // DebouncingOnClickListener ignores taps that come right after one it has just handled, so
        // rapid taps do not start several calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicK();
            }
        });
    }

    @Override
    public void unbind() {
        ContactTeamActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
        target.tvSubTitle = null;
        target.tvContent = null;
        // Removing the listener drops the button's reference to the anonymous listener that holds
        // target.
        this.clickView.setOnClickListener(null);
        this.clickView = null;

        super.unbind();
    }
}
