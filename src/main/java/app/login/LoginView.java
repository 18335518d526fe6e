/*
 * Two presenter callbacks: the login result bean after success, and the loaded agreement content.
 */
package app.login;

import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.bean.LoginBean;

import mvp.BaseView;

/**
 * Login screen (LoginActivity), driven by LoginPresenter.
 */
public interface LoginView extends BaseView {

    void onLoginSuccess(LoginBean loginBean);

    void onAgreementLoaded(AgreementBean bean);

}
