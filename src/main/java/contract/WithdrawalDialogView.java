/*
 * Callbacks for the code countdown, the code once sent, and whether the withdrawal succeeded.
 */
package contract;

import mvp.BaseView;

/**
 * Withdrawal dialog (WithdrawalDialogActivity).
 */
public interface WithdrawalDialogView extends BaseView {

    void showCountdown(long countdown);

    void onCodeSent(String verifyCode);

    void onWithdrawResult(boolean success);

}
