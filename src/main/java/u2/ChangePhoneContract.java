package u2;

/**
 * Presenter side of the screen, implemented by ChangePhonePresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface ChangePhoneContract {
}
