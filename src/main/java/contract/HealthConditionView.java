/*
 * Callbacks giving the check-in screen a path to show and the URL returned after upload.
 */
package contract;

import mvp.BaseView;

/**
 * Daily health check-in screen, driven by HealthConditionPresenter.
 */
public interface HealthConditionView extends BaseView {

    void showHealthCondition(String path);

    void onUploadSuccess(String url);

}
