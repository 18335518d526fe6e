/*
 * Covers the passenger chat of an order. A chat opened from the service screen shows the stored
 * history and sends a typed message. A blank message is refused with a toast. The history is the
 * chat array inside the order's JSON in the Backend state, so a sent message shows up there at
 * index 1 after the single seeded entry.
 */
package com.cyvetix.app.ui.activity.order.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.ui.activity.order.OrderScreens;
import com.cyvetix.app.ui.activity.order.serve.OrderServeActivity;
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
import static org.robolectric.Shadows.shadowOf;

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
        // Matches the Intent ChatActivity.startChatWithInterval builds, the interval extra of 10
        // included.
        intent.putExtra("interval", 10);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Waits for the single seeded message, so the history has loaded before any tap.
        assertTrue(Backend.waitFor(() -> activity.chatList.size() == 1));
        return activity;
    }

    private JsonArray chat() {
        // Re-assigns O1990 at status 7 just to get hold of its chat array; this also overwrites
        // the order's status.
        return OrderScreens.assign(backend, "O1990", 7).getAsJsonArray("chat");
    }

    @Test
    public void historyIsShownAndAMessageTypedOnAServedOrderJoinsIt() {
        // Status 6 is used, and openServe shows the order so the tvSms button can start the chat.
        JsonArray chat = OrderScreens.assign(backend, "O1990", 6).getAsJsonArray("chat");
        OrderServeActivity serve = OrderScreens.openServe("O1990");
        serve.findViewById(R.id.tvSms).performClick();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(serve).getNextStartedActivity()).setup().get();
        assertTrue(Backend.waitFor(() -> activity.chatList.size() == 1));
        assertEquals("乘客沟通", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_left).isShown());
        assertTrue(OrderScreens.texts(activity.findViewById(R.id.recycler_view)).contains("师傅我在门口"));

        ((EditText) activity.findViewById(R.id.editText)).setText("我马上到");
        View send = activity.findViewById(R.id.btn_foot);
        assertTrue(send.isShown());
        // The send button's top has to sit at or below the list's bottom edge, so the input bar
        // does not cover the list.
        int[] sendAt = new int[2], listAt = new int[2];
        send.getLocationInWindow(sendAt);
        activity.findViewById(R.id.recycler_view).getLocationInWindow(listAt);
        assertTrue(sendAt[1] >= listAt[1] + activity.findViewById(R.id.recycler_view).getHeight());
        send.performClick();

        assertTrue(Backend.waitFor(() -> activity.chatList.size() == 2));
        // The stored message keeps its text under msg_content.text.
        assertEquals("我马上到", chat.get(1).getAsJsonObject().getAsJsonObject("msg_content").get("text").getAsString());
        assertTrue(OrderScreens.texts(activity.findViewById(R.id.recycler_view)).contains("我马上到"));
    }

    @Test
    public void emptyMessageIsNotSent() {
        ChatActivity activity = open("O1990");

        activity.findViewById(R.id.btn_foot).performClick();

        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        // The pause lets any delayed send run, so the count of 1 shows that nothing was added.
        OrderScreens.pause();
        assertEquals(1, chat().size());
    }
}
