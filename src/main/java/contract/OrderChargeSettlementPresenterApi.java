package contract;

/**
 * Presenter side of the screen, implemented by OrderChargeSettlementPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface OrderChargeSettlementPresenterApi {
}
