/*
 * Shows a full-screen notice dialog for messages that are not order events, such as registration
 * results, deductions, safe-driving notices and chat notifications. show packs the type, order id,
 * form, title and content into a new-task intent. It starts the intent at once or, when the top
 * activity is the navigation or main screen, two seconds later through launch. initData fills the
 * texts, shows the close icon only for chat, picks a background by type and plays the default
 * notification ringtone, which onDestroy stops.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.map.navi.RouteNaviActivity;
import com.cyvetix.app.ui.activity.order.chat.ChatActivity;
import com.cyvetix.app.widget.myview.UrlTextView;
import com.gyf.immersionbar.ImmersionBar;

import manager.ActivityStack;
import app.util.ClickUtils;
import app.util.ImageLoader;
import util.StringUtils;

public class OtherMsgDialogActivity extends SimpleActivity {
    @BindView(R.id.other_msg_tv_title) TextView tvTitle;
    @BindView(R.id.other_msg_utv_content) UrlTextView utvContent;
    @BindView(R.id.other_msg_iv_close) ImageView ivClose;
    @BindView(R.id.other_msg_iv_bg) ImageView ivBg;

    public Ringtone ringtone;
    public String msgType;
    public int form;
    public String orderId;

    /**
     * Separate entry point so the delayed lambda in show can start the intent later.
     */
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void show(Context context, String type, String orderId, int form, String title, String content) {
        Intent intent = new Intent(context, OtherMsgDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_id", orderId);
        intent.putExtra("form", form);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With no top activity on the ActivityStack the dialog starts immediately. Classes are
        // compared by simple name rather than by identity.
        Activity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (currentActivity != null) {
            // 栈顶为导航页或主页时延迟2000毫秒启动，否则直接启动
            if (currentActivity.getClass().getSimpleName().equals(RouteNaviActivity.class.getSimpleName()) || currentActivity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                // The delayed start is posted to the main looper, and the lambda holds context and
                // intent until it runs two seconds later.
                new Handler(Looper.getMainLooper()).postDelayed(() -> OtherMsgDialogActivity.launch(context, intent), 2000L);
            }
            else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_msg_dialog;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        msgType = intent.getStringExtra("type");
        orderId = intent.getStringExtra("order_id");
        // form defaults to 0 when the extra is absent, so such an intent also gets the trailing
        // period. For example, the title "Done" is shown as "Done.".
        form = intent.getIntExtra("form", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        if (!StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            // form 为 0 时在标题后加上句号“.”
            tvTitle.setText(form == 0 ? title+"." : title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(content)) {
            utvContent.setVisibility(View.VISIBLE);
            utvContent.setText(content);
        } else {
            utvContent.setVisibility(View.GONE);
        }

        // 聊天消息显示关闭图标
        if (msgType.equals("im_notify")) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between chat and other messages.
            ivClose.setVisibility(View.INVISIBLE);
        }

        loadBackground();
        playRingtone();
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

    /**
     * The animated background is chosen by exact type match. notice_send and every unrecognised
     * type share the notice image.
     */
    public final void loadBackground() {
        int imageResId;
        switch (msgType) {
            case "register_fail":
                imageResId = R.drawable.anim_other_msg_register_fail;
                break;
            case "register_success":
                imageResId = R.drawable.anim_other_msg_register_success;
                break;
            case "deduction":
                imageResId = R.drawable.anim_other_msg_deduction;
                break;
            case "safe_driving":
                imageResId = R.drawable.anim_other_msg_safe_driving;
                break;
            case "notice_send":
            default:
                imageResId = R.drawable.anim_other_msg_notice;
                break;
        }
        ImageLoader.loadResourceImage(getContext(), imageResId, ivBg);
    }

    /**
     * The ringtone is created lazily from the system default notification sound. getRingtone can
     * return null, in which case nothing plays.
     */
    public final void playRingtone() {
        if (ringtone == null) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(getContext(), notification);
        }
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * Clearing the reference makes a later playRingtone fetch a fresh Ringtone instead of reusing
     * the stopped one.
     */
    public final void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    @Override
    public String getLogTag() {
        return OtherMsgDialogActivity.class.getSimpleName();
    }

    @OnClick({R.id.other_msg_iv_close, R.id.other_msg_btn_confirm})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.other_msg_iv_close:
                finish();
                break;
            case R.id.other_msg_btn_confirm:
                // Rapid repeat taps are ignored so login or chat is not opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Registration success opens login in a new task and does not call finish. Chat
                // opens the conversation for the intent's order id and then closes. Every other
                // type just closes.
                if (msgType.equals("register_success")) {
                    App.getInstance().startActivityNewTask(getContext(), LoginActivity.class);
                } else if (msgType.equals("im_notify")) {
                    ChatActivity.startChat(getContext(), orderId);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        stopRingtone();
        super.onDestroy();
    }

    /**
     * The back key is swallowed, so the dialog is dismissed through the confirm button or, for
     * chat messages, the visible close icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
