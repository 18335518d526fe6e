/*
 * Runs the login screen's two network requests, login by phone and agreement fetch, and hands each
 * successful result to the bound LoginView. Each request gets a fresh API proxy from the shared
 * ApiClient. It then switches threads through RxSchedulers, is scoped with bindAutoDispose, and is
 * observed by an ApiObserver that receives the view.
 */
package com.cyvetix.app.ui.activity.login;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.bean.LoginBean;

import app.api.CommonApi;
import app.api.LoginApi;
import contract.LoginPresenterContract;
import app.login.LoginView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

public class LoginPresenter extends BaseRxPresenter<LoginView> implements LoginPresenterContract {
    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * Only a success reaches onLoginSuccess; errors are left to ApiObserver.
     */
    public void login(String phone) {
        ApiClient.getInstance().create(LoginApi.class).login(phone)
                .compose(RxSchedulers.applySchedulers())
                .to(bindAutoDispose())
                .subscribe(new ApiObserver<LoginBean>(getView()) {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // The view is fetched when the response arrives, not when the request was
                        // made.
                        LoginPresenter.this.getView().onLoginSuccess(loginBean);
                    }
                });
    }

    /**
     * key selects which agreement is fetched; the result goes to onAgreementLoaded.
     */
    public void loadAgreement(String key) {
        ApiClient.getInstance().create(CommonApi.class).getPrivacyAgreement(key)
                .compose(RxSchedulers.applySchedulers())
                .to(bindAutoDispose())
                .subscribe(new ApiObserver<AgreementBean>(getView()) {
                    @Override
                    public void onSuccess(AgreementBean agreementBean) {
                        LoginPresenter.this.getView().onAgreementLoaded(agreementBean);
                    }
                });
    }
}
