/*
 * Binds the WebView and the completion button of ClassroomInfoActivity and routes button clicks to
 * onClickComplete. unbind undoes each of these.
 */
package com.cyvetix.app.ui.activity.classroom;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class ClassroomInfoActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public ClassroomInfoActivity target;
    public View viewBtnComplete;

    @UiThread
    public ClassroomInfoActivity_ViewBinding(final ClassroomInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_classroom, "field 'webView'", WebView.class);
        // One lookup serves both the field and the click handler, and castView then checks that
        // the view is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_classroom_complete, "field 'btnComplete' and method 'onClickComplete'");
        target.btnComplete = Utils.castView(view, R.id.btn_classroom_complete, "field 'btnComplete'", Button.class);
        this.viewBtnComplete = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap opens the signing screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComplete();
            }
        });
    }

    @Override
    public void unbind() {
        ClassroomInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
        target.btnComplete = null;
        // The kept view loses its listener, so it no longer holds the activity after unbind.
        this.viewBtnComplete.setOnClickListener(null);
        this.viewBtnComplete = null;
        super.unbind();
    }
}
