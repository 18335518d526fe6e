package contract;

/**
 * Presenter side of the screen, implemented by NoticeDetailPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface NoticeDetailPresenterContract {
}
