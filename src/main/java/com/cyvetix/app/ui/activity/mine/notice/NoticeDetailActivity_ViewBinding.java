/*
 * Binds NoticeDetailActivity's four TextView fields to views in the inflated layout and clears
 * them in unbind. The superclass handles the bindings of the base activity.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class NoticeDetailActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public NoticeDetailActivity target;

    @UiThread
    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails with its description if the id is absent or the view is not a
        // TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);

        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle,
                "field 'tvSubtitle'", TextView.class);

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content,
                "field 'tvContent'", TextView.class);

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time,
                "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // Unbinding twice throws, because the target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target before the fields makes any repeated call fail at the guard above.
        this.target = null;

        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvContent = null;
        target.tvTime = null;

        super.unbind();
    }
}
