package com.cyvetix.app.ui.activity.order.chat;

import android.content.Intent;
import android.widget.EditText;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        OrderScreens.logIn();
    }

    /** As ChatActivity.startChatWithInterval builds it from the service screen. */
    private ChatActivity open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("interval", 10);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(Backend.waitFor(() -> activity.chatList.size() == 1));
        return activity;
    }

    private JsonArray chat() {
        return OrderScreens.assign(backend, "O1990", 7).getAsJsonArray("chat");
    }

    @Test
    public void historyIsShownAndASentMessageJoinsIt() {
        ChatActivity activity = open("O1990");
        assertTrue(OrderScreens.texts(activity.findViewById(R.id.recycler_view)).contains("师傅我在门口"));

        ((EditText) activity.findViewById(R.id.editText)).setText("我马上到");
        activity.findViewById(R.id.btn_foot).performClick();

        assertTrue(Backend.waitFor(() -> activity.chatList.size() == 2));
        assertEquals("我马上到", chat().get(1).getAsJsonObject().getAsJsonObject("msg_content").get("text").getAsString());
        assertTrue(OrderScreens.texts(activity.findViewById(R.id.recycler_view)).contains("我马上到"));
    }

    @Test
    public void emptyMessageIsNotSent() {
        ChatActivity activity = open("O1990");

        activity.findViewById(R.id.btn_foot).performClick();

        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        OrderScreens.pause();
        assertEquals(1, chat().size());
    }
}
