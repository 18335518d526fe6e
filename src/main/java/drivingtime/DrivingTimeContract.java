package drivingtime;

/**
 * Presenter side of the screen, implemented by mine.home.two.DrivingTimePresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface DrivingTimeContract {
}
