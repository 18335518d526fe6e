/*
 * One callback telling the screen whether the password change succeeded.
 */
package contract;

import mvp.BaseView;

/**
 * Change-password screen (ModifyPasswordActivity).
 */
public interface ModifyPasswordView extends BaseView {

    void onPasswordChanged(boolean success);

}
