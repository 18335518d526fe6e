/*
 * Drives the withdrawal dialog: sending a login code, a one-second countdown and a two-step
 * withdrawal. Each chain switches threads through RxSchedulers and is tied to the view's lifecycle
 * through bindLifecycle. Results return only through the WithdrawalDialogView callbacks.
 */
package com.cyvetix.app.ui.activity.dialog;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AccountManageBean;
import com.cyvetix.app.bean.base.BaseResponse;
import com.cyvetix.app.bean.StringBean;

import java.util.concurrent.TimeUnit;

import app.api.DriveApi;
import app.api.LoginApi;
import app.util.AppPrefs;

import contract.WithdrawalDialogView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 提现弹窗：发送验证码、倒计时；提现时先校验验证码，通过后提交提现。
 */
public class WithdrawalDialogPresenter extends BaseRxPresenter<WithdrawalDialogView> {

    public WithdrawalDialogPresenter(WithdrawalDialogView view) {
        super(view);
    }

    /**
     * 每秒把已过去的秒数（0 起）交给 showCountdown
     */
    public void startCountdown(int seconds) {
        // intervalRange emits seconds values, 0 to seconds minus 1, the first one at once. For 60
        // that is 0 to 59 over about a minute, and nothing is emitted for 0.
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
                        // Passes the returned phone_code to onCodeSent, or null when the reply
                        // carries no data.
                        getView().onCodeSent(bean != null ? bean.getPhone_code() : null);
                    }
                });
    }

    /**
     * 验证码校验失败时不提交提现；任一步失败都以 false 回调。
     */
    public void withdraw(String name, String phone, String code, String money, String serviceFee, String ids) {
        ApiClient.getInstance()
                .create(LoginApi.class)
                .verifyLoginCode(phone, code)
                .flatMap(new Function<BaseResponse<StringBean>, Observable<BaseResponse<AccountManageBean>>>() {
                    @Override
                    public Observable<BaseResponse<AccountManageBean>> apply(BaseResponse<StringBean> response) throws Throwable {
                        // A verify reply that is not OK becomes a failed reply of the withdrawal
                        // type that keeps its code and message. That skips the submit call and
                        // lets one observer handle both steps.
                        if (!"OK".equals(response.getCode())) {
                            BaseResponse<AccountManageBean> failed = new BaseResponse<>();
                            failed.setCode(response.getCode());
                            failed.setMessage(response.getMessage());
                            return Observable.just(failed);
                        }
                        // The submission uses the stored uid; the phone and code serve only the
                        // check above.
                        return ApiClient.getInstance()
                                .create(DriveApi.class)
                                .submitWithdrawal(AppPrefs.getUid(), name, money, serviceFee, ids);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountManageBean>(getView()) {
                    @Override
                    public void onSuccess(AccountManageBean bean) {
                        getView().onWithdrawResult(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        // The base handler gets null, while this method shows the message itself
                        // and reports false to the view.
                        super.onFailure(null);
                        getView().showToast(message);
                        getView().onWithdrawResult(false);
                    }
                });
    }
}
