/*
 * Callbacks for the code countdown, the code once sent, and the verification result.
 */
package contract;

import mvp.BaseView;

/**
 * SMS code dialog (VerifyCodeDialogActivity).
 */
public interface VerifyCodeDialogView extends BaseView {

    void showCountdown(long countdown);

    void onCodeSent(String verifyCode);

    void onVerified(boolean success);

}
