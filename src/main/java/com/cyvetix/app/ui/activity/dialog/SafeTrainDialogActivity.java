/*
 * Shows a full-screen dialog with a training message fetched by id, and lets the user confirm it
 * only after a ten-second countdown. start passes the id, form and title as extras. initData reads
 * them, finishes at once on an empty id, and asks the presenter to load the content. The presenter
 * calls back showContent, which renders the HTML, blocks the back key and posts the first tick to
 * MessageHandler. MessageHandler reposts itself once a second until it enables the button. A
 * confirm click sends the training log through the presenter, and closeOnSuccess finishes the
 * dialog.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import util.StringUtils;

import contract.SafeTrainDialogView;

import java.lang.ref.WeakReference;

public class SafeTrainDialogActivity extends BaseActivity<SafeTrainDialogPresenter> implements SafeTrainDialogView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindString(R.string.action_confirm)
    String confirmText;

    /**
     * Id of the message being shown; read from the "message_id" extra and passed to both presenter
     * calls.
     */
    public String messageId;
    /**
     * Read from the "form" extra with a default of 0; only the value 0 gets a period appended to
     * the title.
     */
    public int form;

    /**
     * Created in initData and cleared in onDestroy; countdown ticks are posted on it, and each
     * tick reposts the next one through the activity's reference to it.
     */
    public MessageHandler messageHandler;

    /**
     * Set once content has been shown; from then on the back key is swallowed, so the dialog can't
     * be dismissed without confirming.
     */
    private boolean contentShown;

    public static void start(Context context, String messageId, int form, String title) {
        Intent intent = new Intent(context, SafeTrainDialogActivity.class);
        intent.putExtra("message_id", messageId);
        intent.putExtra("form", form);
        intent.putExtra("title", title);
        // NEW_TASK lets the dialog be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_train_dialog;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("message_id");
        form = intent.getIntExtra("form", 0);
        String title = intent.getStringExtra("title");

        // Without an id there is nothing to load, so the dialog closes before the handler is
        // created or the presenter is called.
        if (StringUtils.isEmpty(messageId)) {
            finish();
            return;
        }
        tvTitle.setText(form == 0 ? title + "." : title);
        // Stays disabled until the countdown in MessageHandler reaches zero.
        btnConfirm.setEnabled(false);

        messageHandler = new MessageHandler(this);

        getPresenter().loadContent(messageId);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.colorActivityBg)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        // Stretches the window over the whole screen, pads the decor view by the status bar height
        // so content starts below the transparent status bar, and slides the window in with the
        // popup style.
        Window window = getWindow();
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        View view = window.getDecorView();
        view.setPadding(0, statusHeight, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopupFromBottomStyle);
    }

    @Override
    public SafeTrainDialogPresenter createPresenter() {
        return new SafeTrainDialogPresenter(this);
    }

    @Override
    public void closeOnSuccess(boolean success) {
        if (success) {
            finish();
        }
    }

    @Override
    public String getActivityName() {
        return SafeTrainDialogActivity.class.getSimpleName();
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_confirm) {
            // The button is enabled only after the countdown, so this runs no sooner than about
            // ten seconds after the content appears.
            getPresenter().confirmTraining(messageId);
        }
    }

    @Override
    public void onDestroy() {
        if (messageHandler != null) {
            // Drops pending countdown ticks so none arrive after the activity is gone; passing
            // null removes every message and callback.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截那个键 🌚
        if (keyCode == KeyEvent.KEYCODE_BACK && contentShown) {
            // Returning true consumes the back key; before content is shown, back still falls
            // through to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showContent(String content) {
        // The server text is rendered as HTML, so tags in it become styled text.
        tvContent.setText(Html.fromHtml(content));
        contentShown = true;
        // 10s后才允许点击确定按钮
        Message msg = messageHandler.obtainMessage();
        // what 100 marks a countdown tick and obj carries the seconds left; the message is sent
        // without delay, so the label shows 10s at once.
        msg.what = 100;
        msg.obj = 10;
        messageHandler.sendMessage(msg);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the weak reference lets a
     * destroyed activity be collected, and ticks that arrive after that are dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<SafeTrainDialogActivity> activityRef;

        public MessageHandler(SafeTrainDialogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SafeTrainDialogActivity activity = activityRef.get();
            if (activity == null) return;
            if (msg.what == 100) {
                // Trace from 10: the label shows 10s, 9s, down to 1s, one second apart. The tick
                // carrying 0 arrives ten seconds after the first; it restores the plain text and
                // enables the button.
                int time = (int) msg.obj;
                if (time == 0) {
                    activity.btnConfirm.setText(activity.confirmText);
                    activity.btnConfirm.setEnabled(true);
                } else {
                    activity.btnConfirm.setText(activity.confirmText + "(" + time + "s)");
                    Message messageItem = activity.messageHandler.obtainMessage();
                    messageItem.what = msg.what;
                    messageItem.obj = time - 1;
                    // Each tick schedules the next one, with one second less, after 1000 ms.
                    activity.messageHandler.sendMessageDelayed(messageItem, 1000);
                }
            }
        }
    }

}
