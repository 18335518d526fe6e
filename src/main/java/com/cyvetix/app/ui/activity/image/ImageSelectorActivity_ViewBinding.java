/*
 * Binds the image selector screen's views. The constructor looks up the image list and the folder
 * label in the inflated layout, stores them on the activity, and routes debounced clicks on the
 * label to onClickFolder. unbind reverses this and may run only once per binding.
 */
package com.cyvetix.app.ui.activity.image;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ImageSelectorActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ImageSelectorActivity target;
    /**
     * Kept so unbind can detach the click listener from the folder label.
     */
    public View viewTvFolder;

    @UiThread
    public ImageSelectorActivity_ViewBinding(final ImageSelectorActivity target, View source) {
        super(target, source);
        this.target = target;
        // Lookups fail fast: a missing view id throws instead of leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_folder, "field 'tvFolder' and method 'onClickFolder'");
        target.tvFolder = Utils.castView(view, R.id.tv_folder, "field 'tvFolder'", TextView.class);
        this.viewTvFolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFolder();
            }
        });
    }

    @Override
    public void unbind() {
        ImageSelectorActivity target = this.target;
        if (target == null) {
            // A second unbind lands here, because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tvFolder = null;
        this.viewTvFolder.setOnClickListener(null);
        this.viewTvFolder = null;
        super.unbind();
    }
}
