/*
 * Binds MessageHomeActivity's view fields and click handlers to views in the inflated layout, and
 * undoes this in unbind. The settings view and the tv_open_notification view both route their
 * clicks to target.onClick through debouncing listeners. The superclass binds the fields of the
 * base screen.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class MessageHomeActivity_ViewBinding extends BaseStateActivity_ViewBinding {
    public MessageHomeActivity target;

    public View settingsView, openNotificationView;

    @UiThread
    public MessageHomeActivity_ViewBinding(MessageHomeActivity target, View source) {
        super(target, source);
        this.target = target;

        // The required-view lookups fail with the given description if the layout lacks the id.
        target.rootNotice = Utils.findRequiredView(source, R.id.root_notice, "field 'rootNotice'");
        target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top,
                "field 'rvTop'", RecyclerView.class);
        settingsView = Utils.findRequiredView(source, R.id.settings, "method 'onClick'");
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        openNotificationView = Utils.findRequiredView(source, R.id.tv_open_notification, "method 'onClick'");
        openNotificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageHomeActivity target = this.target;
        // A second call to unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so the guard above catches any repeated call.
        this.target = null;

        target.rootNotice = null;
        target.rvTop = null;

        // Listeners are removed so that the views no longer call back into the activity after
        // unbinding.
        settingsView.setOnClickListener(null);
        settingsView = null;

        openNotificationView.setOnClickListener(null);
        openNotificationView = null;

        super.unbind();
    }
}
