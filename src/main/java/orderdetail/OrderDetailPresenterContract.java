package orderdetail;

/**
 * Presenter side of the screen, implemented by OrderDetailPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface OrderDetailPresenterContract {
}
