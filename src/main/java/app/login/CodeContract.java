package app.login;

/**
 * Presenter side of the screen, implemented by CodePresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface CodeContract {
}
