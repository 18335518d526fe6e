package app.security;

/**
 * Presenter side of the screen, implemented by CenterSecurityAudioPresenter; the screen calls the presenter class directly, so nothing is declared here.
 */
public interface IAudioPresenter {
}
