package ordergrab;

/**
 * Presenter side of the screen, implemented by OrderGrabDialogPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface OrderGrabPresenter {
}
