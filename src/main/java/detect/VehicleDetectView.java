/*
 * Callbacks giving a camera path, an image URL to show, and the plate check outcome.
 */
package detect;

import mvp.BaseView;

/**
 * Vehicle plate check screen (VehicleDetectActivity), driven by VehicleDetectPresenter.
 */
public interface VehicleDetectView extends BaseView {

    void showCamera(String path);

    void showImageUrl(String path);

    void onVehicleDetected(boolean success);

}
