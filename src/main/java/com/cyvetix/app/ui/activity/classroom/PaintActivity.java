/*
 * Lets the user draw a signature and hands the saved image path back to whoever opened the screen.
 * start passes an event type, and initData keeps it and creates the handler. initView sizes the
 * PaintView canvas to the screen and registers this activity for step callbacks, which keep the
 * undo, clear and save buttons in step. Saving exports the drawing on a new thread, writes it to a
 * file and messages the handler. On success the handler posts the path on EventBus under that
 * event type and finishes.
 */
package com.cyvetix.app.ui.activity.classroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import contract.PaintActivityView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.widget.paintview.PaintView;

import app.util.ClickUtils;
import app.util.EventBus;
import app.util.LogUtils;
import app.util.MarkerBitmapUtils;

import java.lang.ref.WeakReference;

/**
 * 描述：签字界面
 * （继承自 BaseActivity ）
 **/
public class PaintActivity extends BaseActivity<PaintPresenter> implements PaintActivityView, PaintView.PaintStepCallback {

    @BindView(R.id.paintView)
    PaintView paintView;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.btnClear)
    Button btnClear;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Key under which the saved path is posted; any subscriber on the same key receives the path.
     */
    public String eventType;
    /**
     * Written by the save thread before it messages the handler, so message 1 reads the path from
     * this save.
     */
    public String savePath;
    public PaintHandler handler;

    /**
     * 跳转到签字界面
     */
    public static void start(Activity activity, String eventType) {
        Intent intent = new Intent(activity, PaintActivity.class);
        intent.putExtra("eventType", eventType);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paint;
    }

    @Override
    public void initData() {
        eventType = getIntent().getStringExtra("eventType");
        // The handler is built with no explicit Looper, so its messages run on the thread that
        // called initData.
        handler = new PaintHandler(this);
    }

    @Override
    public void initView() {

        setTitle("签字");
        setLeftIconVisible(true);

        paintView.setStepCallback(this);
        paintView.setBackgroundColor(Color.WHITE);
        paintView.initCanvas(App.screenWidth, App.screenHeight, null);
    }

    @Override
    public PaintPresenter createPresenter() {
        return new PaintPresenter(this);
    }

    @OnClick({R.id.btnBack, R.id.btnClear, R.id.btnSave})
    public void onClick(View view) {
        // When ClickUtils.isFastClick returns true, the whole switch is skipped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnBack: // 撤销
                paintView.undo();
                break;
            case R.id.btnClear: // 清除
                paintView.clear();
                break;
            case R.id.btnSave: // 保存
                saveSignature();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // The null check guards a field that the binding's unbind sets to null.
        if (paintView != null) {
            paintView.release();
        }
        super.onDestroy();
    }

    /**
     * 签字界面状态更新
     */
    @Override
    public void updateButtons() {
        // PaintView calls this through PaintStepCallback after each drawing step. Undo follows
        // canUndo, while clear and save share one rule: both stay disabled while the canvas is
        // empty.
        btnBack.setEnabled(paintView.canUndo());
        btnClear.setEnabled(!paintView.isEmpty());
        btnSave.setEnabled(!paintView.isEmpty());
    }


    /**
     * 保存并添加签名
     */
    public final void saveSignature() {
        // The loading indicator shown here is hidden only by the handler, on message 1 or 2.
        showLoading();

        // Export and file writing run off the calling thread, and results come back only as
        // handler messages: 1 for a saved path, 2 for failure.
        new Thread(() -> {
            saveBitmap();
        }).start();
    }

    /**
     * 保存为bitmap
     */
    private void saveBitmap() {
        try {
            Bitmap bitmap = paintView.exportBitmap(false);

            // A null export and a null path from saveBitmapToFile both end as message 2.
            if (bitmap == null) {
                handler.sendEmptyMessage(2);
                return;
            }

            savePath = MarkerBitmapUtils.saveBitmapToFile(getContext(),
                    bitmap, true, true);
            LogUtils.logError("----BitmapUtils----savePath=" + savePath);
            if (savePath != null) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity. The weak reference lets a
     * destroyed activity be collected while messages are pending, and handleMessage then drops the
     * message.
     */
    public static class PaintHandler extends Handler {
        public WeakReference<PaintActivity> activityRef;

        public PaintHandler(PaintActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            PaintActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // On success it hides loading, posts the path under the start event type and
                    // closes the screen.
                    activity.hideLoading(true);
                    EventBus.getInstance().post(activity.eventType, activity.savePath);
                    activity.finish();
                    break;

                case 2:
                    activity.hideLoading(false);
                    activity.showToast("保存失败，请稍后重试！");
                    break;
            }
        }
    }
}
