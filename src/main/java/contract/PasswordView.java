/*
 * Callbacks passing the login result bean and whether a password change succeeded.
 */
package contract;

import com.cyvetix.app.bean.PasswordBean;

import mvp.BaseView;

/**
 * Password screen (PasswordActivity).
 */
public interface PasswordView extends BaseView {

    void onLoginResult(PasswordBean passwordBean);

    void onPasswordChanged(boolean isSuccess);

}
