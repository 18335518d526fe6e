/*
 * Wires the layout into OrderMsgDialogActivity. The constructor looks up each view, assigns it to
 * the target's fields, routes confirm and close clicks to target.onClick and loads confirmText
 * from resources, and unbind reverses this. A required view that is missing makes Utils throw, but
 * the close icon is optional.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class OrderMsgDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public OrderMsgDialogActivity target;

    public View viewBtnConfirm;
    public View viewIvClose;

    @UiThread
    public OrderMsgDialogActivity_ViewBinding(OrderMsgDialogActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.order_msg_tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.order_msg_tv_content, "field 'tvContent'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.order_msg_iv_bg, "field 'ivBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.order_msg_btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.order_msg_btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The close icon is looked up with plain findViewById to match @Optional in the activity,
        // and no listener is set when the layout lacks it.
        view = source.findViewById(R.id.order_msg_iv_close);
        if (view != null) {
            viewIvClose = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        target.confirmText = source.getContext().getResources().getString(R.string.confirm);
    }

    /**
     * unbind can run only once, because a second call finds target null and throws. viewIvClose is
     * checked because it may never have been bound, while the confirm button always was.
     */
    @Override
    public void unbind() {
        OrderMsgDialogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.ivBg = null;
        target.btnConfirm = null;

        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        if (viewIvClose != null) {
            viewIvClose.setOnClickListener(null);
            viewIvClose = null;
        }

        super.unbind();
    }

}
