/*
 * Connects the health check-in layout to its activity. The preview image field is filled from the
 * layout, and the camera and album buttons both send debounced clicks to the same onClick, which
 * tells them apart by view id. unbind clears the field and both listeners and throws if it is
 * called twice.
 */
package com.cyvetix.app.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class HealthConditionActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public HealthConditionActivity target;
    /**
     * These references are kept only so unbind can detach the listeners, because neither button is
     * stored on the activity.
     */
    public View viewBtnCamera;
    public View viewBtnAlbum;

    @UiThread
    public HealthConditionActivity_ViewBinding(final HealthConditionActivity target, View source) {
        super(target, source);
        this.target = target;
        target.ivHealth = Utils.findRequiredViewAsType(source, R.id.iv_health, "field 'ivHealth'", ImageView.class);
        View camera = Utils.findRequiredView(source, R.id.btn_health_camera, "method 'onClick'");
        this.viewBtnCamera = camera;
        camera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed, so onClick can branch on its id.
                target.onClick(v);
            }
        });
        View album = Utils.findRequiredView(source, R.id.btn_health_album, "method 'onClick'");
        this.viewBtnAlbum = album;
        album.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HealthConditionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivHealth = null;
        this.viewBtnCamera.setOnClickListener(null);
        this.viewBtnCamera = null;
        this.viewBtnAlbum.setOnClickListener(null);
        this.viewBtnAlbum = null;
        super.unbind();
    }
}
