package recommendcontract;

/**
 * Presenter side of the screen, implemented by RewardRecommendPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface RecommendPresenterContract {
}
