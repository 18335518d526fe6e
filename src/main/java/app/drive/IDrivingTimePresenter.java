package app.drive;

/**
 * Presenter side of the screen, implemented by mine.home.DrivingTimePresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface IDrivingTimePresenter {
}
