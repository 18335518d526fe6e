/*
 * Shows a full-screen dialog with a QR code for the text passed to start, with the app logo drawn
 * into it. initData sizes the code to the screen width minus a padding on each side and builds the
 * bitmap with CodeUtils on a new thread. generateQrCode then hands the bitmap to showQrCode on the
 * UI thread. The close icon is the only action and finishes the activity.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.SimpleActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.util.CodeUtils;

public class QRCodeDialogActivity extends SimpleActivity {

    @BindView(R.id.qrcode_iv_code) ImageView ivCode;

    private void showQrCode(final Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

    /**
     * This runs on the worker thread, so the bitmap is set through runOnUiThread because views may
     * only be changed on the main thread. The logo is decoded from resources on each call.
     */
    private void generateQrCode(String content, int width) {
        // 获取logo图片的Bitmap对象
        Bitmap bitmap = CodeUtils.createQRCode(content, width, BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo));
        // 在UI线程更新UI操作
        runOnUiThread(() -> showQrCode(bitmap));
    }

    /**
     * start takes an Activity, so the intent is launched from an activity task and needs no
     * new-task flag.
     */
    public static void start(Activity context, String text) {
        Intent intent = new Intent(context, QRCodeDialogActivity.class);
        intent.putExtra("qrcode", text);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_dialog;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String qrCode = intent.getStringExtra("qrcode");

        // 计算二维码尺寸
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_30dp);
        // Example: with a screen width of 1080 px and dimen_30dp resolving to 90 px, the code is
        // 1080 - 180 = 900 px square.
        int size = App.screenWidth - padding * 2;

        // Encoding happens off the main thread so it does not block the window from appearing. The
        // ImageView stays empty until the bitmap is posted back.
        new Thread(() -> generateQrCode(qrCode, size)).start();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @Override
    public void initView() {
        Window window = getWindow();
        // 获取状态栏、导航栏的高度
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        // 设置内容布局的内边距为状态栏和导航栏的高度
        View view = window.getDecorView();
        view.setPadding(0, statusBarHeight, 0, navigationBarHeight);
        // 获取LayoutParams对象
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽高和位置
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // 应用属性到窗口
        window.setAttributes(params);
        // 设置窗口动画
        window.setWindowAnimations(R.style.Alpha_animation);
    }

    @OnClick(R.id.qrcode_iv_close)
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.qrcode_iv_close:
                finish();
                break;
        }
    }

}
