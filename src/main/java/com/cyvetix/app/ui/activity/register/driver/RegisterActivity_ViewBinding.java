/*
 * Binds RegisterActivity on top of the shared register-screen binding, adding only a string array
 * that the screen reads as its time choices.
 */
package com.cyvetix.app.ui.activity.register.driver;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.register.base.BaseRegisterActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseRegisterActivity_ViewBinding {

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        // The base binding runs first, so every view it binds on the same target is in place
        // before the resource below is added.
        super(target, source);
        // Bind resource
        Resources res = source.getContext().getResources();
        target.chooseTimeStrs = res.getStringArray(R.array.choose_time);
    }
}
