/*
 * Binds SettingActivity's list, filing text and quit button by id, loads its setting_items array,
 * and routes quit-button clicks to SettingActivity.onClick. unbind clears the view fields and
 * detaches that click listener.
 */
package com.cyvetix.app.ui.activity.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class SettingActivity_ViewBinding extends SimpleActivity_ViewBinding {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        super(target, source);
        this.target=target;

        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvRecord=Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);

        // The button is looked up once as a plain View, so the same reference can be cast for the
        // field and kept for removing the listener in unbind.
        View childSourceView=Utils.findRequiredView(source, R.id.btn_quit, "field 'btnQuit' and method 'onClick'");
        target.btnQuit=Utils.castView(childSourceView, R.id.btn_quit, "field 'btnQuit'", Button.class);
        quitButtonView=childSourceView;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
        childSourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        Resources res=source.getContext().getResources();
        target.settingStrs=res.getStringArray(R.array.setting_items);
    }

    @Override
    public void unbind() {
        SettingActivity target=this.target;
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.recyclerView=null;
        target.tvRecord=null;
        target.btnQuit=null;

        // Removing the listener releases the anonymous class, which holds the activity through the
        // constructor's target parameter.
        quitButtonView.setOnClickListener(null);
        quitButtonView=null;
        super.unbind();
    }

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View quitButtonView;
}
