/*
 * Binds the QR image view into QRCodeDialogActivity and routes clicks on the required close icon
 * to target.onClick through a debouncing listener. unbind clears the image field and detaches the
 * listener, and it throws if called twice since target is then null.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class QRCodeDialogActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public QRCodeDialogActivity target;

    public View viewIvClose;

    @UiThread
    public QRCodeDialogActivity_ViewBinding(QRCodeDialogActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.qrcode_iv_code, "field 'ivCode'", ImageView.class);
        // The close icon has no field and is looked up only to attach the click listener. A
        // missing id makes Utils throw.
        view = Utils.findRequiredView(source, R.id.qrcode_iv_close, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        QRCodeDialogActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCode = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        super.unbind();
    }

}
