package v2;

/**
 * Presenter side of the screen, implemented by SplashPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface SplashContract {
}
