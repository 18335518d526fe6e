/*
 * Presenter callbacks for each countdown tick, the sent code, and the results of verifying and
 * binding.
 */
package app.login;

import mvp.BaseView;

/**
 * SMS code screen (CodeActivity), driven by CodePresenter.
 */
public interface CodeView extends BaseView {

    void updateCountdown(long seconds);

    void onCodeSent(String code);

    void onVerifyCodeSuccess(boolean status);

    void onBindSuccess(boolean status);

}
