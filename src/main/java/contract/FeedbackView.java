/*
 * One callback telling the feedback screen whether its submission succeeded.
 */
package contract;

import mvp.BaseView;

/**
 * Feedback screen (FeedbackActivity).
 */
public interface FeedbackView extends BaseView {

    void onSubmitResult(boolean success);

}
