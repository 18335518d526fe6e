package itinerarydetail;

/**
 * Presenter side of the screen, implemented by MineItineraryDetailPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface MineItineraryDetailContract {
}
