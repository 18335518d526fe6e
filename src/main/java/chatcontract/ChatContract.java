/*
 * Order chat actions the screen asks the presenter for: loading history and sending a message,
 * each keyed by order id.
 */
package chatcontract;

/**
 * Presenter side of the order chat, implemented by ChatPresenter.
 */
public interface ChatContract {

    void loadHistory(String orderId);

    void sendMessage(String orderId, String content);

}
