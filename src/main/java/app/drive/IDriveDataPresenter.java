package app.drive;

/**
 * Presenter side of the screen, implemented by DriveDataPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface IDriveDataPresenter {
}
