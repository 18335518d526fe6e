package contract;

/**
 * Presenter side of the screen, implemented by ClassroomInfoPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface ClassroomInfoPresenterContract {
}
