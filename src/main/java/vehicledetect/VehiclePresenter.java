package vehicledetect;

/**
 * Presenter side of the screen, implemented by VehicleDetectPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface VehiclePresenter {
}
