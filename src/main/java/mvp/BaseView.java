/*
 * Defines the view callbacks that presenters use: loading, toasts, messages, tip dialogs, an
 * empty-state action and a Context. The two error methods chain by default, showErrorMessage to
 * showError to showMessage, so overriding only showError changes what both calls show.
 */
package mvp;

import android.content.Context;

/**
 * The one view contract every MVP screen shares. BaseActivity and BaseFragment implement it, and
 * the screen-specific view interfaces extend it, so presenters and ApiObserver can reach these
 * members through getView().
 */
public interface BaseView {

    /**
     * Shows the loading dialog, unless it is already showing.
     */
    void showLoading();

    /**
     * Hides the loading dialog; imme picks the animated dismissal over the immediate one.
     */
    void hideLoading(boolean imme);

    /**
     * Empty messages are dropped.
     */
    void showToast(String msg);

    void showMessage(String msg);

    /**
     * A tip dialog whose buttons depend on keywords in the message.
     */
    void showTipDialog(String message);

    void onEmptyAction();

    Context getContext();

    /**
     * Error text from a failed request. Screens without an error state show it as a message;
     * state pages override it to show the error state.
     */
    default void showError(String msg) {
        showMessage(msg);
    }

    default void showErrorMessage(String msg) {
        showError(msg);
    }
}
