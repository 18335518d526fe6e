/*
 * Binds OtherMsgDialogActivity's views into its fields and routes clicks on the close icon and
 * confirm button to target.onClick, and unbind undoes it. Unlike the order dialog's binding, the
 * close icon here is required and kept as a field. The confirm button is bound only for its click,
 * with no field.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;
import com.cyvetix.app.widget.myview.UrlTextView;

public class OtherMsgDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public OtherMsgDialogActivity target;

    public View viewIvClose;
    public View viewBtnConfirm;

    @UiThread
    public OtherMsgDialogActivity_ViewBinding(OtherMsgDialogActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.other_msg_tv_title, "field 'tvTitle'", TextView.class);
        target.utvContent = Utils.findRequiredViewAsType(source, R.id.other_msg_utv_content, "field 'utvContent'", UrlTextView.class);
        view = Utils.findRequiredView(source, R.id.other_msg_iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.other_msg_iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.other_msg_iv_bg, "field 'ivBg'", ImageView.class);

        // The description names only the method because no field receives this view. Utils puts
        // that description in the error it raises if the id is missing.
        view = Utils.findRequiredView(source, R.id.other_msg_btn_confirm, "method 'onClick'");
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A second call throws because target is already null. Both listeners are detached without
     * checks since both views were required at bind time.
     */
    @Override
    public void unbind() {
        OtherMsgDialogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.utvContent = null;
        target.ivClose = null;
        target.ivBg = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        super.unbind();
    }

}
