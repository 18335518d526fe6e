/*
 * One presenter callback that asks the screen to open an agreement URL.
 */
package app.security;

import mvp.BaseView;

/**
 * Trip-audio protection screen (CenterSecurityAudioActivity).
 */
public interface IAudioView extends BaseView {

    void openAgreement(String url);

}
