/*
 * Handles a tap on a push notification: it clears the launcher badge counts, turns the JSON
 * payload into a MessageBean, sends it as a broadcast through PushHelper, then closes itself. The
 * payload is read from the intent extra "push_value" or, if that extra is absent, from the MMKV
 * value under the same key. After any parse attempt the stored value is reset to an empty string
 * so it is not handled again. If MainActivity is not on the activity stack, the splash screen is
 * started instead and the payload is left untouched.
 */
package com.cyvetix.app.ui.activity;

import com.cyvetix.app.R;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cyvetix.app.app.App;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.MessageBean;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.umeng.message.PushAgent;

import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.MmkvStorage;
import util.StringUtils;
import push.PushHelper;
import manager.ActivityStack;

import java.util.Map;

public class MinePushActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_push;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        handlePushIntent();
    }

    // 处理推送过来的intent
    public final void handlePushIntent() {
        // Returning here skips the reset at the end, so a payload saved in MMKV is still there
        // after the splash screen opens.
        if (!ActivityStack.getInstance().contains(MainActivity.class)) {
            App.getInstance().startActivityNewTask(this, SplashActivity.class);
            finish();
            return;
        }

        JPushInterface.setBadgeNumber(this, 0);
        PushAgent.getInstance(this).setBadgeNum(0);

        String jsonStr = "";
        try {
            if (getIntent().hasExtra("push_value")) {
                jsonStr = getIntent().getStringExtra("push_value");
            } else {
                jsonStr = MmkvStorage.getInstance().getString("push_value");
            }

            LogUtils.logError("推送数据～～～ pushActivity" + jsonStr);

            if (!StringUtils.isEmpty(jsonStr)) {
                Map<String, String> map = JsonUtils.jsonToMap(jsonStr);

                // A missing or non-numeric push_type makes parseInt throw. The catch swallows it,
                // so no broadcast is sent, but the stored value is still reset below.
                MessageBean msgBean = new MessageBean(Integer.parseInt(map.get("push_type")), map.get("title"), map.get("text"),
                        JsonUtils.jsonToMap(map.get("extra")));

                PushHelper.sendMessageBroadcast(this, msgBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MmkvStorage.getInstance().putValue("push_value", "");
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handlePushIntent reads getIntent(). Without it, the payload
        // from the first launch would be handled again.
        setIntent(intent);
        handlePushIntent();
    }


}
