/*
 * Full-screen image viewer shown with a dialog-style window animation. Callers open it with either
 * a remote URL or a local file path as an intent extra, and initData loads whichever is present
 * into a zoomable PhotoView. initView stretches the window to fill the screen with no decor
 * padding and places the close icon below the status bar. Tapping the icon finishes the activity.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;

import app.util.ImageLoader;
import util.StringUtils;

import java.io.File;

public class ImageDialogActivity extends SimpleActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Each starter puts a single extra. initData checks "url" and "path" separately, so the key
     * used here decides which loader runs.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, ImageDialogActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithPath(Context context, String path) {
        Intent intent = new Intent(context, ImageDialogActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_dialog;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String path = intent.getStringExtra("path");
        if (!StringUtils.isEmpty(url)) {
            ImageLoader.loadUrlImage(getContext(), url, photoView);
        }

        // Not exclusive with the URL branch: if both extras were present, the file load is issued
        // second into the same view.
        if (!StringUtils.isEmpty(path)) {
            ImageLoader.loadFileImage(getContext(), new File(path), photoView);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @Override
    public void initView() {
        // The window is made MATCH_PARENT in both directions with zero decor padding, so the
        // viewer covers the whole screen under the transparent bars set in initImmersionBar.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        window.setWindowAnimations(R.style.BottomPopupAnimation);

        // The value named padding is used as both width and height of the close icon, giving a
        // square of _11sdp on each side.
        int padding = getResources().getDimensionPixelSize(R.dimen._11sdp);
        // New LayoutParams replace the ones inflated from the layout, so only this size and the
        // top margin apply. The status bar height as top margin keeps the icon clear of the
        // transparent status bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(padding, padding);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getContext());
        lp.topMargin = statusBarHeight;
        ivClose.setLayoutParams(lp);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
