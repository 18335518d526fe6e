package detect;

/**
 * Presenter side of the screen, implemented by FaceHomePresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface FaceHomeContract {
}
