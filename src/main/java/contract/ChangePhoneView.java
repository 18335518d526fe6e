/*
 * Callbacks for each step of the change-phone flow: countdown ticks, code sending, password check,
 * and the password or phone change results.
 */
package contract;

import mvp.BaseView;

/**
 * Change-phone screen (ChangePhoneActivity), driven by ChangePhonePresenter.
 */
public interface ChangePhoneView extends BaseView {

    void updateCountdown(long elapsedDuration);

    void onCodeSent(String statusStr);

    void onPasswordVerified(boolean success);

    void onPwdChangeSuccess(boolean autoLogin, String phone);

    void onPhoneChangeSuccess(boolean success, String phone);

}
