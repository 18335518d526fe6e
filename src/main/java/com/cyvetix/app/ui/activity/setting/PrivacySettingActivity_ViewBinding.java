/*
 * Fills PrivacySettingActivity's three view fields and its two string arrays from the inflated
 * layout and resources; unbind later clears the view fields again.
 */
package com.cyvetix.app.ui.activity.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class PrivacySettingActivity_ViewBinding extends SimpleActivity_ViewBinding {
    private PrivacySettingActivity target;

    @UiThread
    public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
        super(target, source);
        this.target=target;

        // Each lookup fails with an error naming the field if the id is missing from the layout or
        // the view has another type.
        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvRecord=Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        target.btnQuit=Utils.findRequiredViewAsType(source, R.id.btn_quit, "field 'btnQuit'", Button.class);

        // The arrays are read once here, and unbind leaves them set.
        Resources res=source.getContext().getResources();
        target.privacyStrs=res.getStringArray(R.array.privacy_setting_items);
        target.accountStrs=res.getStringArray(R.array.account_setting_items);
    }

    @Override
    public void unbind() {
        PrivacySettingActivity target=this.target;
        // A second unbind throws, so it must be paired with exactly one construction.
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.recyclerView=null;
        target.tvRecord=null;
        target.btnQuit=null;

        // The parent binding is released last, after this class has dropped its own fields.
        super.unbind();
    }
}
