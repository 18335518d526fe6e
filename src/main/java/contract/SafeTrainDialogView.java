/*
 * Callbacks showing the training text and closing on success; the popup also reports its activity
 * name.
 */
package contract;

import mvp.BaseView;

/**
 * Safety-training popup (SafeTrainDialogActivity).
 */
public interface SafeTrainDialogView extends BaseView {

    void showContent(String content);

    void closeOnSuccess(boolean success);

    String getActivityName();

}
