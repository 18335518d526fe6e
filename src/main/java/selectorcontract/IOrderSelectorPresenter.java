package selectorcontract;

/**
 * Presenter side of the screen, implemented by OrderSelectorPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface IOrderSelectorPresenter {
}
