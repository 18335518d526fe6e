package app.image;

/**
 * Presenter side of the screen, implemented by ImageSelectorPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface ImageSelectorContract {
}
