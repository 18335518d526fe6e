/*
 * Drives the phone-code flow for the verify dialog. It sends a login code, runs the resend
 * countdown and checks the typed code, reporting each result to the view. Requests and the
 * countdown go through RxSchedulers and bindLifecycle from the base presenter. Only success
 * callbacks are handled here.
 */
package com.cyvetix.app.ui.activity.dialog;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.StringBean;

import contract.VerifyCodePresenterApi;
import contract.VerifyCodeDialogView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.api.LoginApi;

import io.reactivex.rxjava3.core.Observable;

public class VerifyCodeDialogPresenter extends BaseRxPresenter<VerifyCodeDialogView> implements VerifyCodePresenterApi {

    public VerifyCodeDialogPresenter(VerifyCodeDialogView view) {
        super(view);
    }

    public void startCountdown(int seconds) {
        // intervalRange(0, seconds, 0, 1 s) emits 0, 1, up to seconds - 1, the first at once and
        // then one per second; for 120 that is 120 ticks ending on 119.
        Observable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        getView().showCountdown(aLong);
                    }
                });
    }

    public void sendCode(String phone) {
        ApiClient.getInstance()
                .create(LoginApi.class)
                .sendLoginCode(phone, 0)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean bean) {
                        // Passes on the code field of the response; VerifyCodeDialogActivity uses
                        // this callback only to start the countdown.
                        getView().onCodeSent(bean.getPhone_code());
                    }
                });
    }

    public void verifyCode(String phone, String code) {
        ApiClient.getInstance()
                .create(LoginApi.class)
                .verifyLoginCode(phone, code)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onSuccess(StringBean bean) {
                        // Reports whether the response body was null as the success flag.
                        getView().onVerified(bean == null);
                    }
                });
    }

}
