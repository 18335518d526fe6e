package rewardcontract;

/**
 * Presenter side of the screen, implemented by RewardListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface RewardPresenter {
}
