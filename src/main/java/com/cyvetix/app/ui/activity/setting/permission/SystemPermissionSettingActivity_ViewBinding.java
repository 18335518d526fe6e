/*
 * Binds SystemPermissionSettingActivity: the constructor finds the system_permission_list
 * RecyclerView and reads the title and subtitle arrays into the activity, and unbind drops the
 * view reference.
 */
package com.cyvetix.app.ui.activity.setting.permission;

import com.cyvetix.app.R;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class SystemPermissionSettingActivity_ViewBinding extends SimpleActivity_ViewBinding {

    public SystemPermissionSettingActivity target;

    @UiThread
    public SystemPermissionSettingActivity_ViewBinding(SystemPermissionSettingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.system_permission_list, "field 'rv'", RecyclerView.class);

        Resources res = source.getContext().getResources();
        target.strTitles = res.getStringArray(R.array.permission_system_titles);
        target.strSubtitles = res.getStringArray(R.array.permission_system_subtitles);
    }

    @Override
    public void unbind() {
        SystemPermissionSettingActivity target = this.target;
        // Stops a second unbind, since the first one sets target to null; the arrays stay on the
        // activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

        super.unbind();
    }
}
