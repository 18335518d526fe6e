package contract;

/**
 * Presenter side of the screen, implemented by ModifyPasswordPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface ModifyPasswordPresenterContract {
}
