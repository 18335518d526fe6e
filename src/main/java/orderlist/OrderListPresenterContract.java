package orderlist;

/**
 * Presenter side of the screen, implemented by OrderListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface OrderListPresenterContract {
}
