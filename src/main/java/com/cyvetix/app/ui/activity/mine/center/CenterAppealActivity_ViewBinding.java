/*
 * ButterKnife-style binding for the appeal screen. The constructor finds the required recycler
 * view in source and loads the string array through source's context, and unbind undoes the
 * binding once.
 */
package com.cyvetix.app.ui.activity.mine.center;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class CenterAppealActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public CenterAppealActivity target;

    @UiThread
    public CenterAppealActivity_ViewBinding(CenterAppealActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails at bind time if the layout lacks this id or the view is not
        // a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.strings = source.getContext().getResources().getStringArray(R.array.center_appeal_item_arrays);
    }

    @Override
    public void unbind() {
        CenterAppealActivity target = this.target;
        // A second unbind call throws rather than passing silently. Only recyclerView is cleared;
        // strings is left as it is.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
