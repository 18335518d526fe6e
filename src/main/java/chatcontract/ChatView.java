/*
 * Screen-side callbacks of the order chat, on top of BaseView: the loaded history list, the
 * ChatBean of a sent message, and the argument-free onPoll and onMapReady.
 */
package chatcontract;

import com.cyvetix.app.bean.ChatBean;

import java.util.List;

import mvp.BaseView;

/**
 * Order chat screen (ChatActivity), driven by ChatPresenter.
 */
public interface ChatView extends BaseView {

    void onPoll();

    void onHistoryLoaded(List<ChatBean> data);

    void onMessageSent(ChatBean chatBean);

    void onMapReady();

}
