/*
 * Callbacks MainPresenter uses for the main screen's driving state, study dialog, car-out start,
 * verification result and location text.
 */
package contract;

import mvp.BaseView;

/**
 * Main screen (MainActivity), driven by MainPresenter.
 */
public interface MainView extends BaseView {

    void onDrivingChange(int drivingChange, boolean success);

    void showStudyDialog();

    void onCarOutStart();

    void onVerifyResult(boolean success);

    void onDrivingCurrent(int drivingCurrent);

    void onLocationChanged(String location);

}
