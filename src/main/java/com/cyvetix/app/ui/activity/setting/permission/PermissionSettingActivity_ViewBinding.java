/*
 * Connects PermissionSettingActivity to its views and resources: the constructor finds the two
 * RecyclerViews and loads the three string arrays into the activity's fields, and unbind later
 * clears the view references.
 */
package com.cyvetix.app.ui.activity.setting.permission;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class PermissionSettingActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public PermissionSettingActivity target;

    @UiThread
    public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);

        Resources res = source.getContext().getResources();
        target.strTitles = res.getStringArray(R.array.permission_setting_titles);
        target.strSubtitles = res.getStringArray(R.array.permission_setting_subtitles);
        target.strImgTitles = res.getStringArray(R.array.permission_guide_image_titles);
    }

    @Override
    public void unbind() {
        PermissionSettingActivity target = this.target;
        // A second unbind throws, because the first one sets target to null; only the views are
        // cleared, and the string arrays stay on the activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;
        target.rvImg = null;

        super.unbind();
    }
}
