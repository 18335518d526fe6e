/*
 * Turns a broadcast MessageBean into app state changes or screens. Only the action
 * "com.cyvetix.app.action.MessageBroadcastReceiver" with a serializable "messageBean" extra is
 * handled. The bean's extras map must be non-empty and contain a "type". That type selects one
 * branch: a registration status update, a list screen, a chat, an order dialog, an order-robbed
 * EventBus post, or a generic message dialog.
 */
package com.cyvetix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvetix.app.app.App;
import com.cyvetix.app.bean.MessageBean;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderMsgBean;
import com.cyvetix.app.ui.activity.dialog.OrderGrabMapDialogActivity;
import com.cyvetix.app.ui.activity.dialog.OrderGrabRealTimeDialogActivity;
import com.cyvetix.app.ui.activity.dialog.OrderMsgDialogActivity;
import com.cyvetix.app.ui.activity.dialog.OtherMsgDialogActivity;
import com.cyvetix.app.ui.activity.dialog.SafeTrainDialogActivity;
import com.cyvetix.app.ui.activity.mine.notice.MessageListActivity;
import com.cyvetix.app.ui.activity.mine.notice.NoticeListActivity;
import com.cyvetix.app.ui.activity.order.chat.ChatActivity;
import com.cyvetix.app.ui.activity.splash.SplashActivity;

import app.util.AppPrefs;
import app.util.EventBus;
import app.util.JsonUtils;
import app.util.LogUtils;
import util.StringUtils;

import app.util2.AppConfig;

import java.util.Map;

public class MessageBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = MessageBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.logErrorWithTag(TAG, "////onReceive////");
        // A null context ends the call before anything is read, because every branch below needs
        // it to start screens.
        if (context == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals("com.cyvetix.app.action.MessageBroadcastReceiver")) {
            MessageBean messageBean = (MessageBean) intent.getSerializableExtra("messageBean");
            if (messageBean == null) {
                return;
            }
            // The summary log, which includes the form name from AppConfig, is written only when
            // extras are present. Beans without extras are dropped without any log or action.
            StringBuilder builder = new StringBuilder();
            builder.append("\n=form=").append(messageBean.getForm())
                    .append("\n=formStr=").append(AppConfig.getMessageTypeName(messageBean.getForm()))
                    .append("\n=title=").append(messageBean.getTitle())
                    .append("\n=text=").append(messageBean.getText());
            Map<String, String> extra = messageBean.getExtra();
            if (extra != null && extra.size() > 0) {

                // extraJson is the map serialized again. It is used both for the log and to build
                // OrderBean or OrderMsgBean in the order branches.
                String extraJson = JsonUtils.mapToJson(extra);
                builder.append("\n=extra=").append(extraJson);
                String tag = TAG;
                LogUtils.logErrorWithTag(tag, "messageBean=" + builder);
                String type = extra.get("type");
                if (StringUtils.isEmpty(type)) {
                    return;
                }
                // Branch order matters here. Exact types are tested before the substring check for
                // "order", and any type that matches none of the tests ends at the generic dialog.
                if (type.equals("register_fail")) {
                    AppPrefs.setRegisterStatus(0);
                } else if (type.equals("register_success")) {
                    AppPrefs.setRegisterStatus(1);
                } else if (type.equals("deduction")) {
                    MessageListActivity.launch(context, 3);
                } else if (type.equals("notice_send") || type.equals("safe_train")) {
                    // A safe_train message without a message_id falls back to the notice list, the
                    // same screen that notice_send opens.
                    if (type.equals("safe_train")&&extra.containsKey("message_id")) {
                        SafeTrainDialogActivity.start(context,extra.get("message_id"),messageBean.getForm(),messageBean.getTitle());
                    } else {
                        NoticeListActivity.launch(context);
                    }
                } else if (type.equals("im_notify")) {
                    String orderId = extra.get("order_id");
                    ChatActivity.startChat(context, orderId);
                } else if (type.contains("order")) {
                    // 订单相关
                    if (type.equals("real_time_order_rush")) {
                        // Both order offers parse the whole extras JSON into an OrderBean for
                        // their dialog.
                        OrderGrabRealTimeDialogActivity.launch(context, JsonUtils.fromJson(extraJson, OrderBean.class));
                    } else if (type.equals("order_rush")) {
                        OrderGrabMapDialogActivity.start(context, JsonUtils.fromJson(extraJson, OrderBean.class));
                    } else if (type.equals("order_robbed")) {
                        // order_robbed opens no screen. With a non-empty order_id it posts that id
                        // on the "order_robbed" EventBus topic; otherwise nothing happens.
                        String orderId = extra.get("order_id");
                        if (!StringUtils.isEmpty(orderId)) {
                            //订单被抢
                            EventBus.getInstance().post("order_robbed", orderId);
                        }
                    } else {
                        // Any other type containing "order" opens OrderMsgDialogActivity with the
                        // type, title, text and the extras parsed as OrderMsgBean.
                        OrderMsgBean orderMsgBean = JsonUtils.fromJson(extraJson, OrderMsgBean.class);
                        OrderMsgDialogActivity.start(context, type, messageBean.getTitle(), messageBean.getText(), orderMsgBean);
                    }
                } else {
                    // 兜底显示
                    try {
                        // If showing the generic dialog throws, the app opens at SplashActivity
                        // instead of letting the exception escape onReceive.
                        OtherMsgDialogActivity.show(context, type, extra.get("order_id"), messageBean.getForm(), messageBean.getTitle(), messageBean.getText());
                    } catch (Exception e) {
                        App.getInstance().startActivityNewTask(context, SplashActivity.class);
                    }
                }
            }
        }
    }
}
