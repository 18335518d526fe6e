/*
 * Shows a full-screen, dialog-styled alert for an order event and closes it by itself after a
 * countdown. start packs the type, title, content and an OrderMsgBean into the intent. initData
 * reads them, plays a sound chosen by type and posts the first tick to CountdownHandler, which
 * re-posts itself every second through the shared countdownHandler field until it calls finish.
 * Closing by any path goes through the overridden finish, which sends broadcasts when the message
 * concerns the order id held in AppPrefs.
 */
package com.cyvetix.app.ui.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.OrderMsgBean;
import com.cyvetix.app.ui.activity.order.charge.OrderChargeCharterActivity;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;

import manager.ActivityStack;
import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.ClickUtils;
import app.util.ImageLoader;
import app.util.LogUtils;
import app.util.EventBus;
import app.util.SoundPlayer;
import util.StringUtils;

import java.lang.ref.WeakReference;

public class OrderMsgDialogActivity extends SimpleActivity {
    @BindView(R.id.order_msg_tv_title) TextView tvTitle;
    @BindView(R.id.order_msg_tv_content) TextView tvContent;
    @BindView(R.id.order_msg_iv_bg) ImageView ivBg;
    @BindView(R.id.order_msg_btn_confirm) Button btnConfirm;
    @BindString(R.string.confirm) String confirmText;


    public String orderId;
    public String orderType;
    public String msgType;
    public OrderMsgBean orderMsg;


    /**
     * The app is brought forward first so the dialog shows over it. FLAG_ACTIVITY_NEW_TASK is
     * needed because Android requires it when startActivity is called with a non-Activity context.
     */
    public static void start(Context context, String type, String title, String content, OrderMsgBean data) {
        if (App.getInstance().isBackground()) {
            AppUtils.bringAppToFront(context); // 将应用返回前台
        }

        Intent intent = new Intent(context, OrderMsgDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("orderMsgBean", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_msg_dialog;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        msgType = intent.getStringExtra("type");
        // This uses contains rather than equals, so any type that includes "order_edit" hides the
        // button, while playSound matches exact names only.
        if (msgType.contains("order_edit")) { // 订单修改消息不显示处理按钮
            btnConfirm.setVisibility(View.GONE);
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        orderMsg = (OrderMsgBean) intent.getSerializableExtra("orderMsgBean");
        orderId = orderMsg.getOrder_id();
        orderType = orderMsg.getOrder_type();
        // Without an order id there is nothing to open, so the title is toasted with a trailing
        // "~" and the activity closes. Returning here skips the countdown and leaves
        // countdownHandler null, which onDestroy checks for.
        if (StringUtils.isEmpty(orderId)) {
            if (!StringUtils.isEmpty(title)) {
                ToastUtils.show(title + "~");
            }
            finish();
            return;
        }

        setTextOrHide(tvTitle, title);
        setTextOrHide(tvContent, content);
        ImageLoader.loadResourceImage(getContext(), R.drawable.anim_dialog_bg, ivBg);

        playSound();

        // 开始倒计时
        countdownHandler = new CountdownHandler(this);
        // obj carries the seconds left. The value 30 shows "(30s)" on the button at once, and each
        // tick re-posts one second later with one less, so the dialog closes about 30 seconds
        // after opening.
        Message message = countdownHandler.obtainMessage();
        message.what = 100; // 自定义消息类型
        message.obj = 30; // 倒计时时长
        countdownHandler.sendMessage(message);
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
     * A null view is ignored. A null or empty text hides the view with GONE so it takes no space.
     */
    public final void setTextOrHide(TextView tv, String text) {
        if (tv != null) {
            if (!StringUtils.isEmpty(text)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The exact message type is mapped to a sound file that is enqueued on the shared SoundPlayer.
     * Both payment types share one file, any other non-empty type gets the default file, and an
     * empty type plays nothing.
     */
    public final void playSound() {
        if (!StringUtils.isEmpty(msgType)) {
            String name;
            switch (msgType) {
                case "order_cancel":
                    name = "ordercancel.mp3";
                    break;
                case "order_edit":
                    name = "orderedit.mp3";
                    break;
                case "order_update_time":
                    name = "orderupdatetime.mp3";
                    break;
                case "order_update_destination":
                    name = "orderupdatedest.mp3";
                    break;
                case "order_pay":
                case "order_pay_over_bill":
                    name = "orderpay.mp3";
                    break;
                default:
                    name = "ordercomer.mp3";
                    break;
            }
            SoundPlayer.getInstance().enqueue(name);
        }
    }

    public final void stopSound() {
        SoundPlayer.getInstance().stopPlayback();
    }

    /**
     * Close icon, confirm and countdown end all land here, so the broadcasts below fire whichever
     * path closes the dialog.
     */
    @Override
    public void finish() {
        LogUtils.logErrorWithTag(getLogTag(), "////finish////type="+msgType);

        if (!StringUtils.isEmpty(orderId) && orderId.equals(AppPrefs.getOrderId())) {
            if (msgType.equals("order_cancel") || msgType.equals("order_update_time") || msgType.equals("order_update_destination")) {
                Intent intent = new Intent("com.cyvetix.app.action.OrderServeBroadcastReceiver");
                intent.putExtra("order_id", orderId);
                getApplicationContext().sendBroadcast(intent);
            }
            // A destination change also sends the bean's end_poi to the route-navigation receiver.
            if (msgType.equals("order_update_destination")) {
                Intent intent = new Intent("com.cyvetix.app.action.RouteNaviBroadcastReceiver");
                intent.putExtra("order_id", orderId);
                intent.putExtra("end_poi", orderMsg.getEnd_poi());
                getApplicationContext().sendBroadcast(intent);
            }
        }

        super.finish();
    }

    @Override
    public String getLogTag() {
        return OrderMsgDialogActivity.class.getSimpleName();
    }

    @Optional
    @OnClick({R.id.order_msg_iv_close, R.id.order_msg_btn_confirm})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.order_msg_iv_close:
                finish();
                break;
            case R.id.order_msg_btn_confirm:
                // Rapid repeat taps are dropped so the order screen is not opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!StringUtils.isEmpty(orderId)) {
                    OrderServeActivity.start(this, orderId);
                    finish();
                }
                // The pay-over-bill event is posted in addition to opening the order screen, and
                // only while an OrderChargeCharterActivity is on the ActivityStack.
                if (msgType.equals("order_pay_over_bill") && ActivityStack.getInstance().hasActivity(OrderChargeCharterActivity.class)) {
                    EventBus.getInstance().post("order_pay_over_bill", orderId);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.logErrorWithTag(getLogTag(), "////onDestroy////"+getLogTag());
        stopSound();
        // All pending messages are removed before the field is nulled. A tick that still ran would
        // dereference the null countdownHandler after destruction.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Swallowing the back key leaves the close icon, the confirm button or the countdown end as
     * the only ways out.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The class is static and holds a WeakReference, so delayed messages do not keep a destroyed
     * activity alive. A tick whose activity is gone, or whose what is not 100, does nothing.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<OrderMsgDialogActivity> activityRef;

        public CountdownHandler(OrderMsgDialogActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            OrderMsgDialogActivity activity = activityRef.get();
            if (activity != null && msg.what == 100) {
                // Trace: obj 2 sets "(2s)" and posts 1. One second later the button shows "(1s)"
                // and 0 is posted. The 0 tick restores the plain confirm text and calls finish.
                int time = (int) msg.obj;
                if (time == 0) {
                    activity.btnConfirm.setText(activity.confirmText); // 倒计时结束, 更新按钮文本
                    activity.finish();
                } else {
                    activity.btnConfirm.setText(activity.confirmText+"("+time+"s)"); // 更新按钮文本
                    Message nextMsg = activity.countdownHandler.obtainMessage();
                    nextMsg.what = msg.what;
                    nextMsg.obj = time-1;
                    activity.countdownHandler.sendMessageDelayed(nextMsg, 1000);
                }
            }
        }
    }
    /**
     * This field is shared by initData (first tick), the handler (each re-post) and onDestroy
     * (cleanup).
     */
    public CountdownHandler countdownHandler;
}
