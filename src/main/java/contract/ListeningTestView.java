/*
 * Callbacks marking the test's start, each item's state by position, and the final outcome with an
 * error message.
 */
package contract;

import mvp.BaseView;

/**
 * Listening self-test screen (ListeningTestActivity).
 */
public interface ListeningTestView extends BaseView {

    void onTestStarted();

    void updateItemStatus(int pos, int state);

    void onTestFinished(boolean noError, String errMsg);

}
