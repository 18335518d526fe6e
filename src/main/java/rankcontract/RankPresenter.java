package rankcontract;

/**
 * Presenter side of the screen, implemented by RankListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface RankPresenter {
}
