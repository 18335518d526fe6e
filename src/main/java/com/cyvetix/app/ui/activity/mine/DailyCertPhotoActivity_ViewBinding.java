/*
 * Fills DailyCertPhotoActivity's chooseTimeStrs from the choose_time array in the resources of
 * source's context, after the superclass binds the views it inherits; unbinding is left entirely
 * to the superclass.
 */
package com.cyvetix.app.ui.activity.mine;

import android.view.View;

import androidx.annotation.UiThread;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class DailyCertPhotoActivity_ViewBinding extends BaseStateActivity_ViewBinding {
    @UiThread
    public DailyCertPhotoActivity_ViewBinding(DailyCertPhotoActivity target, View source) {
        super(target, source);
        target.chooseTimeStrs = source.getContext()
                                      .getResources()
                                      .getStringArray(R.array.choose_time);
    }
}
