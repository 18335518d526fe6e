package contract;

/**
 * Presenter side of the screen, implemented by OrderReportListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface IOrderReportListPresenter {
}
