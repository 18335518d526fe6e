/*
 * Reports whether an appeal submission succeeded and passes back the paths of the images chosen
 * for it.
 */
package contract;

import java.util.List;

import mvp.BaseView;

/**
 * Violation appeal screen (ViolationAppealActivity).
 */
public interface AppealView extends BaseView {

    void onAppealSubmitted(boolean isSuccess);

    void onImagesSelected(List<String> paths);

}
