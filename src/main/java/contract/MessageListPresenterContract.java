package contract;

/**
 * Presenter side of the screen, implemented by MessageListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface MessageListPresenterContract {
}
