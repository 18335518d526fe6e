package servecontract;

/**
 * Presenter side of the screen, implemented by OrderServePresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface IOrderServePresenter {
}
