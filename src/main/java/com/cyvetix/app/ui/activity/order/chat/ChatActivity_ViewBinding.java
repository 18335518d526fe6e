/*
 * Connects ChatActivity's editText field to the view with id editText inside the given source
 * view, on top of the base class bindings, and releases it again on unbind.
 */
package com.cyvetix.app.ui.activity.order.chat;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseStateActivity_ViewBinding;

public class ChatActivity_ViewBinding extends BaseStateActivity_ViewBinding {

    public ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        super(target, source);
        this.target = target;
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editText = null;
        super.unbind();
    }
}
