/*
 * Wires a WebActivity to its layout. The constructor fills webView and progressBar from source.
 * unbind nulls both fields and the held target, then lets the parent release its own bindings,
 * which is why WebActivity checks webView for null.
 */
package com.cyvetix.app.ui.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity_ViewBinding;

public class WebActivity_ViewBinding extends SimpleActivity_ViewBinding {
    public WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        super(target, source);
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
        target.progressBar = null;
        super.unbind();
    }
}
