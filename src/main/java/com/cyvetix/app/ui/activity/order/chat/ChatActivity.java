/*
 * Shows the message thread for one order and lets the user send text messages to it. The activity
 * reads the order id and a polling interval from its intent. While it is resumed, the presenter's
 * timer calls onPoll, which requests the full history, and onHistoryLoaded pushes the result into
 * the adapter. Sent messages return through onMessageSent and are appended unless a history load
 * is pending, which the shared loadingHistory flag tracks. The inner adapter picks an item layout
 * from each message's type and sender and fills in text or location content.
 */
package com.cyvetix.app.ui.activity.order.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.BaseStateActivity;
import com.cyvetix.app.bean.ChatBean;
import com.cyvetix.app.bean.ChatMsgBean;
import com.cyvetix.app.bean.ChatMsgLocationBean;
import com.cyvetix.app.bean.ChatMsgTextBean;
import com.cyvetix.app.ui.activity.map.chat.ChatMapActivity;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

import chatcontract.ChatView;

import app.util.AppPrefs;
import app.util.ImageLoader;
import app.util.LogUtils;
import util.StringUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseStateActivity<ChatPresenter> implements ChatView {

    @BindView(R.id.editText)
    EditText editText;

    /**
     * Id of the order whose chat is shown; read from the intent in initData and replaced when a
     * new intent arrives.
     */
    public String orderId;
    /**
     * Polling period in seconds, handed to the presenter on resume; it is 10 when the intent
     * carries no interval extra.
     */
    public int interval;
    /**
     * True from the moment a poll requests history until onHistoryLoaded runs; onMessageSent
     * checks it so nothing is appended while a history result is pending.
     */
    public boolean loadingHistory;
    /**
     * List handed to the adapter when it is created; scrollToBottom and the item click handler
     * read positions from it.
     */
    public List<ChatBean> chatList;
    public ChatMessageAdapter adapter;

    /**
     * Both starters set NEW_TASK so a non-activity context can launch the screen, and CLEAR_TOP
     * with SINGLE_TOP so a chat instance already on top is reused and gets the new order through
     * onNewIntent instead of a second copy being stacked.
     */
    public static void startChat(Context context, String orderId) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("order_id", orderId);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Same as startChat but also passes the polling period in seconds; startChat leaves it to the
     * default of 10 applied in initData.
     */
    public static void startChatWithInterval(Context context, String orderId, int interval) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("order_id", orderId);
        starter.putExtra("interval", interval);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /*
     * 返回页面布局
     * */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    /*
     * 初始化数据
     * */
    @Override
    public void initData() {
        // This is rerun from onNewIntent after setIntent, so these reads pick up the newest
        // intent.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        interval = intent.getIntExtra("interval", 10);
        LogUtils.logErrorWithTag(getTag(), "====initData=order_id=" + orderId + "=interval=" + interval);
        // Without an order id there is nothing to load or send to, so the screen closes; otherwise
        // the id is saved through AppPrefs.setChatOrderId.
        if (StringUtils.isEmpty(orderId)) {
            finish();
        } else {
            AppPrefs.setChatOrderId(orderId);
        }
    }

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    /*
     * 初始化沉浸工具栏
     * */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.chat_status_bar)
                .navigationBarColor(R.color.light_bar)
                .titleBar(headView)
                .keyboardEnable(true)
                .keyboardMode(34)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        // When the soft keyboard opens, the list is scrolled to the last message.
                        if (isPopup) {
                            scrollToBottom();
                        }
                        LogUtils.logErrorWithTag(getTag(), "====onKeyboardChange=isPopup=" + isPopup + "=keyboardHeight=" + keyboardHeight);
                    }
                })
                .init();
    }

    /*
     * 初始化View
     * */
    @Override
    public void initView() {
        setTitle("乘客沟通");
        setLeftIconVisible(true);

        // The list has to exist before the adapter is built and before any scrollToBottom call,
        // since both use it.
        chatList = new ArrayList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration2 decoration = new DividerItemDecoration2(getContext(), R.dimen.list_divider, true, true, true, true);
        recyclerView.addItemDecoration(decoration);

        adapter = new ChatMessageAdapter(getContext(), chatList);
        // Only location messages react to taps: the tapped item's location payload is passed to
        // ChatMapActivity, and taps on other messages do nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ChatBean data = chatList.get(position);
                if (data != null) {
                    ChatMsgBean msgBean = data.getMsg_content();
                    if (msgBean != null && msgBean instanceof ChatMsgLocationBean) {
                        ChatMapActivity.start(getContext(), (ChatMsgLocationBean) msgBean);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPoll() {
        // The flag is set before the request, so a message reported as sent during the load is not
        // appended; onHistoryLoaded clears it.
        loadingHistory = true;
        getPresenter().loadHistory(orderId);
    }

    @Override
    public void onHistoryLoaded(List<ChatBean> data) {
        loadingHistory = false;
        // A null or empty result leaves the current list as it is rather than clearing it; a
        // non-empty one goes to adapter.refresh, and the view jumps to the end.
        if (data != null && data.size() > 0) {
            adapter.refresh(data);
            scrollToBottom();
        }
    }

    @Override
    public void onMessageSent(ChatBean chatBean) {
        // While a history load is pending, the sent message is not added here and the list is left
        // to the pending history result. Otherwise it is inserted at index chatList.size(), that
        // is, after the last item.
        if (loadingHistory) return;
        if (chatBean != null) {
            adapter.add(chatList.size(), chatBean);
            scrollToBottom();
        }
    }

    /**
     * Empty: the chat screen does nothing when this callback fires.
     */
    @Override
    public void onMapReady() {

    }

    @Override
    public String getTag() {
        return ChatActivity.class.getSimpleName();
    }

    @Override
    public void onClickBtnFoot() {
        // Input is checked before sending. Empty text shows the field's hint as a toast, and more
        // than 100 characters is refused, so 100 characters go through and 101 do not. Valid text
        // clears the field first and is then passed to the presenter with the current order id.
        String content = editText.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showToast(editText.getHint().toString());
        } else if (content.length() > 100) {
            showToast("消息不能超过100字，请修改后发送");
        } else {
            editText.setText("");
            getPresenter().sendMessage(orderId, content);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logErrorWithTag(getTag(), "====onNewIntent====order_id=" + orderId);
        // The previous id is captured before initData overwrites orderId; the log line above still
        // prints that old id. If the new intent names a different order, the list is emptied until
        // the next poll loads the new history. If the new intent has no order id, initData closes
        // the screen.
        String previousOrderId = orderId;
        setIntent(intent);
        initData();
        if (!TextUtils.equals(previousOrderId, orderId)) {
            adapter.refresh(new ArrayList<ChatBean>());
        }
    }

    @Override
    public void onPause() {
        LogUtils.logErrorWithTag(getTag(), "====onPause");
        // Polling stops while the screen is not in the foreground and restarts in onResume.
        getPresenter().stopPolling();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logErrorWithTag(getTag(), "====onResume=order_id=" + orderId + "=interval=" + interval);
        // startPolling first disposes any running timer, and its first tick fires at once, so
        // history is fetched right away on every resume.
        getPresenter().startPolling(interval);
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    /**
     * Scrolls only when there are at least two items; with zero or one item the list is already at
     * its end. With 5 items it scrolls to position 4.
     */
    public final void scrollToBottom() {
        if (chatList.size() > 1) {
            recyclerView.scrollToPosition(chatList.size() - 1);
        }
    }

    /**
     * Binds ChatBean rows. The view type encodes message type and sender so each combination gets
     * its own layout, while convert chooses what to fill in from the class of the message payload.
     */
    public class ChatMessageAdapter extends BaseRecyclerAdapter<ChatBean> {

        public ChatMessageAdapter(Context context, List<ChatBean> dataList) {
            super(context, dataList);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, ChatBean data) {
            String timeStr = data.getCreated_at();
            // The server time, in the pattern yyyy-MM-dd HH:mm:ss, is shown as month, day, hour
            // and minute in the pattern MM月dd日 HH:mm.
            String reTimeStr = TimeUtils.convertFormat(timeStr, "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            holder.setText(R.id.chat_item_time, reTimeStr);

            ChatMsgBean msgBean = data.getMsg_content();
            if (msgBean != null) {
                // Text and location messages both show a read marker: is_read 0 gives the unread
                // color and label, and any other value gives the read ones. Other payload classes
                // only get the time.
                if (msgBean instanceof ChatMsgTextBean) {
                    ChatMsgTextBean textMsg = (ChatMsgTextBean) msgBean;
                    int readColor = data.getIs_read() == 0 ? getResources().getColor(R.color.chat_unread) : getResources().getColor(R.color.chat_read);
                    holder.getTextView(R.id.tvRead).setTextColor(readColor);
                    holder.setText(R.id.tvRead, data.getIs_read() == 0 ? "未读" : "已读");
                    holder.setText(R.id.tvTxt, textMsg.getText());
                } else if (msgBean instanceof ChatMsgLocationBean) {
                    ChatMsgLocationBean locationMsg = (ChatMsgLocationBean) msgBean;
                    int readColor = data.getIs_read() == 0 ? getResources().getColor(R.color.chat_unread) : getResources().getColor(R.color.chat_read);
                    holder.getTextView(R.id.tvRead).setTextColor(readColor);
                    holder.setText(R.id.tvRead, data.getIs_read() == 0 ? "未读" : "已读");
                    holder.setText(R.id.tvText, locationMsg.getText());
                    holder.setText(R.id.tvAddress1, locationMsg.getLongAddress());
                    // The location preview image is loaded from the URL in the message into the
                    // item's image view.
                    ImageLoader.loadUrlImageSimple(getContext(), locationMsg.getLocationimage(), holder.getImageView(R.id.image));
                }
            }
        }

        @Override
        public int getItemLayoutId(int viewType) {
            // Known view types map to fixed layouts: 11 and 12 are text layouts and 41 is the
            // location layout. Every other value falls back to item_chat_other.
            if (viewType == 11) {
                return R.layout.item_chat_text_11;
            } else if (viewType == 12) {
                return R.layout.item_chat_text_12;
            } else if (viewType == 41) {
                return R.layout.item_chat_location_41;
            } else {
                return R.layout.item_chat_other;
            }
        }

        @Override
        public int getItemViewType(int position) {
            ChatBean data = getData().get(position);
            int msgType = data.getMsgType();
            int postedBy = data.getPosted_by();
            // Combines message type and sender as msgType * 10 + posted_by. For example, msgType 1
            // from sender 2 gives 12, and msgType 4 from sender 1 gives 41; getItemLayoutId turns
            // these into layouts.
            return (msgType * 10) + postedBy;
        }
    }
}
