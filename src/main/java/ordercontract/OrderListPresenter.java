package ordercontract;

/**
 * Presenter side of the screen, implemented by RewardOrderListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface OrderListPresenter {
}
