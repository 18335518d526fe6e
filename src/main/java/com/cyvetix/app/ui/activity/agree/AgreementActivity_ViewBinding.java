/*
 * Connects AgreementActivity to its inflated layout: it fills the two view fields and the two
 * string arrays, and sends both button clicks to the activity's single onClick. That onClick tells
 * the buttons apart by view id. DebouncingOnClickListener wraps each button, and findRequiredView
 * or findRequiredViewAsType fail when an id is missing. unbind clears the views and listeners and
 * can run only once.
 */
package com.cyvetix.app.ui.activity.agree;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class AgreementActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public AgreementActivity target;

    public View disagreeView;
    public View agreeView;

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        super(target, source);

        // A non-null target marks the binding as live. unbind relies on it to detect a second
        // call.
        this.target = target;

        // Bind method and views
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // The button views are kept in fields so unbind can detach their listeners later.
        disagreeView = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
        disagreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        agreeView = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
        agreeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        // Bind resource
        Resources res = source.getContext().getResources();
        // The arrays are read from resources rather than from views. unbind does not clear them;
        // only views and listeners are reset.
        target.titles = res.getStringArray(R.array.agreement_permission_titles);
        target.subtitles = res.getStringArray(R.array.agreement_permission_subtitles);

    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Unbind method and views
        target.tvContent = null;
        target.recyclerView = null;

        // The anonymous listeners capture the activity. Removing them means the views no longer
        // keep a reference to it.
        disagreeView.setOnClickListener(null);
        disagreeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;

        super.unbind();
    }
}
