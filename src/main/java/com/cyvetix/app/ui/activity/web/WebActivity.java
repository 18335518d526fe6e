/*
 * Shows a web page inside the app with a progress bar, and can hand over to MainActivity when
 * closed. start stores title, url and the toMain flag in the intent. initView reads the title and
 * flag and sets up the WebView, and initData loads the url. Back first steps through the page
 * history, finish starts MainActivity once when toMain is set, and onDestroy stops and destroys
 * the WebView.
 */
package com.cyvetix.app.ui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;

/**
 * 网页：在 WebView 中打开 url，标题栏显示 title。
 */
public class WebActivity extends SimpleActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.pb_web)
    ProgressBar progressBar;

    /**
     * true 时关闭本页后进入首页（开屏广告打开网页后开屏页已关闭）。
     */
    public boolean toMain;

    public static void start(Context context, String title, String url) {
        start(context, title, url, false);
    }

    public static void start(Context context, String title, String url, boolean toMain) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("toMain", toMain);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context; an Activity context needs no flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity activity, String title, String url) {
        start(activity, title, url, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setLeftIconVisible(true);
        setTitle(getIntent().getStringExtra("title"));
        toMain = getIntent().getBooleanExtra("toMain", false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // The bar follows load progress and hides at 100, so it shows again whenever a new page
        // starts loading.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url extra the page stays blank instead of loading null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页内后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (toMain) {
            // Cleared before MainActivity is started, so a second finish call cannot open it
            // again.
            toMain = false;
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // webView is checked for null because the binding clears it on unbind.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
