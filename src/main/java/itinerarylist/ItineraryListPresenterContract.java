package itinerarylist;

/**
 * Presenter side of the screen, implemented by ItineraryListPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface ItineraryListPresenterContract {
}
